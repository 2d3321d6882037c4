/*
 * Posts a new task to the home activity's handler for every scroll callback, so the work runs
 * after the current scroll event finishes rather than inside it.
 */
package app.callbacks2;

import androidx.appcompat.app.u_2;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.HomeActivity3;
import handlers.WeakHandler;

public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final HomeActivity3 activity;

    public RecyclerScrollListener(HomeActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        HomeActivity3 activity = this.activity;
        u_2 task = new u_2(13, activity, this);
        WeakHandler handler = activity.handler;
        // A zero delay still queues the task behind messages already pending on the handler.
        handler.postDelayed(task, 0L);
    }
}
