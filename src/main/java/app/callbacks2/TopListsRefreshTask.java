/*
 * Timer task that hands the stored runnable to the top-lists activity's UI thread each time it
 * fires, because a Timer runs its tasks on a background thread.
 */
package app.callbacks2;

import com.soltator.activities.TopListsDetailsActivity;

import java.util.TimerTask;

public final class TopListsRefreshTask extends TimerTask {
    public final Runnable callback;
    public final TopListsDetailsActivity activity;

    public TopListsRefreshTask(TopListsDetailsActivity topdetailsactivity, androidx.appcompat.widget.x0_2 x0_2) {
        this.activity = topdetailsactivity;
        this.callback = x0_2;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(this.callback);
    }
}
