package dispatch;

import androidx.lifecycle.Observer;

import com.soltator.activities.RankActivity;

import app.paging.LoadState;

/**
 * Observes a load status for a screen; the type picks the target class. Type 1: the rankings
 * status of a RankActivity, whose failure shows the offline state.
 */
public final class DispatchingObserver implements Observer<Object> {
    public final int type;
    public final Object target;

    public DispatchingObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        if (this.type == 1 && LoadState.FAILED.equals(obj)) {
            ((RankActivity) this.target).showOfflineState();
        }
    }
}
