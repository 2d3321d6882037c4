/*
 * Drives collapsing-header effects from an AppBarLayout's scroll offset, in one of two modes fixed
 * at construction. Mode 0 fades an ImageView as the bar collapses. Any nonzero mode fades the
 * UserPreferenceActivity header texts and shrinks its content. The target is cast to suit the mode
 * on each callback, so every mode must be paired with the matching kind of target.
 */
package app.clicks;

import android.view.KeyEvent;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class AppBarOffsetListener2 implements AppBarLayout.OnOffsetChangedListener {
    public final KeyEvent.Callback target;
    public final int msSinceBoot;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int msSinceBoot = (this.msSinceBoot != 0 ? 1 : 0);
        KeyEvent.Callback verticalOffset2 = this.target;
        switch (msSinceBoot) {
            // Alpha is 255 minus max(0, 255·ln((round(255·|offset|/range) − 53)/75)), so it stays
            // 255 until that rounded value reaches 128. At full collapse it is 255 −
            // (int)(ln(202/75)·255) = 255 − 252 = 3. Below 53 the log is NaN, which the int cast
            // turns into 0.
            case 0:
                ((ImageView) verticalOffset2).setImageAlpha(255 - Math.max((int) (Math.log((Math.round(Math.abs(((float) verticalOffset) / ((float) appBarLayout.getTotalScrollRange())) * 255.0f) - 53) / 75.0f) * 255.0d), 0));
                return;
            case 1:
                // The offset is zero or negative, so f2 grows from 0 as the bar collapses. Both
                // texts reach alpha 0 at offset -78, since 4·78/312 = 1.
                float f2 = ((float) verticalOffset) / -312.0f;
                float f3 = 1.0f * f2;
                ((UserPreferenceActivity) verticalOffset2).binding.headerTitle.setAlpha(1.0f - (f3 * 4.0f));
                ((UserPreferenceActivity) verticalOffset2).binding.headerSubtitle.setAlpha(1.0f - (4.0f * f3));
                // Past -70 the content shrinks linearly, for example at -226 the scale is 1 −
                // (−156/−312) = 0.5. Otherwise the scale and the header translations are reset.
                if (verticalOffset < -70) {
                    ((UserPreferenceActivity) verticalOffset2).setContentScale(1.0f - ((verticalOffset + 70.0f) / -312.0f));
                    return;
                }
                ((UserPreferenceActivity) verticalOffset2).setContentScale(1.0f);
                ((UserPreferenceActivity) verticalOffset2).binding.headerBackground.setTranslationY(0.0f);
                ((UserPreferenceActivity) verticalOffset2).binding.toolbarTitle.setTranslationY(0.0f);
                ((UserPreferenceActivity) verticalOffset2).binding.headerIcon.setTranslationY(0.0f);
                ((UserPreferenceActivity) verticalOffset2).binding.chipScroll.setTranslationY(0.0f);
                return;
            default:
                return;
        }
    }

    public AppBarOffsetListener2(KeyEvent.Callback callback, int mode) {
        this.msSinceBoot = mode;
        this.target = callback;
    }
}
