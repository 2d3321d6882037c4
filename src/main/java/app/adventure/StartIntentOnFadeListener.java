/*
 * Starts the stored intent for a result from a FlurpActivity once an animation finishes, using
 * request code 666 and fade transitions.
 */
package app.adventure;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;

import com.soltator.wine_adventure.activities.FlurpActivity;

public final class StartIntentOnFadeListener extends AnimatorListenerAdapter {
    public final FlurpActivity activity;
    public final Intent intent;

    public StartIntentOnFadeListener(FlurpActivity flurpActivity, Intent intent) {
        this.activity = flurpActivity;
        this.intent = intent;
    }

    /**
     * Animator also calls onAnimationEnd after a cancel, so a cancelled animation still starts the
     * activity.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        FlurpActivity flurpActivity = this.activity;
        Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(flurpActivity.getBaseContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
        flurpActivity.startActivityForResult(this.intent, 666, bundle);
    }
}
