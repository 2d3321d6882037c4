/*
 * TimerTask.run executes on the Timer's background thread, so each firing reads the pager's
 * current item and posts a CarouselTick with it, mode 2 and this task to the activity's UI thread.
 */
package app.clicks;

import app.carousel.CarouselTick;

import com.soltator.elbevik.activities.UserPreferenceActivity;

import java.util.TimerTask;

public final class CarouselTimerTask extends TimerTask {
    public final UserPreferenceActivity activity;

    public CarouselTimerTask(UserPreferenceActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        UserPreferenceActivity userPreferenceActivity = this.activity;
        userPreferenceActivity.runOnUiThread(new CarouselTick(userPreferenceActivity.binding.viewPager.getCurrentItem(), 2, this));
    }
}
