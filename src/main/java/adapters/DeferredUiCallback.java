/*
 * Sends a success result to the UI thread by posting a task with the result arguments onto the
 * home adapter's RecyclerView; errors are ignored.
 */
package adapters;

import android.view.View;

import app.dispatch3.ListenerTaskRunnable;
import callbacks.ResultCallback;

/**
 * Helper class to perform CampaignManager operations on the ui thread.
 */
public final class DeferredUiCallback implements ResultCallback {
    public final MerchandizingHomeAdapter target;

    public DeferredUiCallback(MerchandizingHomeAdapter target) {
        this.target = target;
    }

    @Override
    public void onSuccess(Object... object) {
        View view = target.recyclerView;
        // With no RecyclerView there is no view to post through, so the result is dropped.
        if (view != null) {
            view.post(new ListenerTaskRunnable(0x10, this, object));
        }
    }

    @Override
    public void onError() {}
}
