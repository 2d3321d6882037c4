package callbacks;

import androidx.lifecycle.Observer;

import com.soltator.activities.RankActivity;
import com.soltator.jsonModels.Ranks;

/**
 * Kind 3: the ranks of the user's friends on the rank screen. They replace the pending friend
 * rows and the list is redrawn. A null answer changes nothing.
 */
public final class LiveDataObserver implements Observer<Ranks> {
    public final Object target;
    public final int kind;

    public LiveDataObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Ranks ranks) {
        switch (kind) {
            case 3: {
                RankActivity activity = (RankActivity) target;
                if (ranks == null || ranks.rankings == null) return;
                activity.pendingItems.clear();
                activity.pendingItems.addAll(ranks.rankings);
                activity.rankAdapter.notifyDataSetChanged();
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown observer kind " + kind);
        }
    }
}
