/*
 * Animates a view as a one-second bouncing pulse that scales it from its normal size to 110%,
 * tinting a ripple background with the ripple's own default color while it runs and clearing the
 * tint before calling back. It also derives an onboarding campaign step from shared preferences
 * and the current user's vintage count.
 */
package app.market;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.soltator.CoreApplication;
import com.soltator.helpers.VintageSyncHelper;

import java.lang.reflect.Field;

import androidx.core.graphics.drawable.DrawableCompat;

public final class ButtonPulseHelper {

    public static void pulseButton(final View v, final AnimationCallback callback) {
        // Only a RippleDrawable background is tinted; any other background, or a reflection
        // failure caught below, leaves the colors as they are and the pulse still runs.
        Drawable background = v.getBackground();
        if (background instanceof RippleDrawable) {
            Drawable.ConstantState constantState = ((RippleDrawable) background).getConstantState();

            try {
                // The ripple color is only reachable through reflection.
                Field mStateField = constantState.getClass().getDeclaredField("mColor");
                mStateField.setAccessible(true);
                // The value is read from the drawable's constant state; a missing field, a value
                // that is not a ColorStateList, or null ends in an exception that is swallowed.
                ColorStateList buttonColors = (ColorStateList) mStateField.get(constantState);
                int color = buttonColors.getDefaultColor();
                DrawableCompat.setTint(v.getBackground(), color);
            } catch (final Exception ignored) {

            }
        }

        // Fraction 0 holds scale 1 and fraction 1 holds 1.1, and the bounce interpolator on the
        // end keyframe shapes that whole interval; the view is left at 1.1 when the animation
        // ends.
        Keyframe k0 = Keyframe.ofFloat(0f, 1f);
        Keyframe k4 = Keyframe.ofFloat(1f, 1.1f);
        k4.setInterpolator(new BounceInterpolator());

        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe("scaleX", k0, k4);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe("scaleY", k0, k4);

        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(v, pvhScaleX, pvhScaleY);
        oa.setDuration(1000);
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                DrawableCompat.setTintList(v.getBackground(),null);
                callback.onAnimationFinished();
            }
        });
        oa.start();
    }

    /**
     * Returns 1 when the campaign is off (show_usp_campaign false or the hide flag true);
     * otherwise 3 for a user with fewer than five vintages and no shopping-cart flag, else 2.
     * Example: 4 vintages and no cart flag give 3, while 5 vintages give 2.
     */
    public static int getUspCampaignStep() {
        SharedPreferences sharedPreferences = CoreApplication.instance.getPreferences();
        if (sharedPreferences.getBoolean("show_usp_campaign", true) && !sharedPreferences.getBoolean("hide onboarding campaign", false)) {

            long numVintages = VintageSyncHelper.countByUser(CoreApplication.getCurrentUserId());
            return (numVintages < 5 && !sharedPreferences.getBoolean("onboarding shopping cart", false)) ? 3 : 2;

        } else {
            //Campaign disabled
            return 1;
        }
    }

    public interface AnimationCallback {
        void onAnimationFinished();
    }
}
