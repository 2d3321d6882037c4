package callbacks;

import androidx.lifecycle.Observer;

import com.soltator.activities.RankActivity;
import com.soltator.jsonModels.Ranks;

import app.feed2.ArticleListAdapter;

/**
 * Kind 2: the leaderboard of the rank screen. The loaded top users replace the listed ones,
 * between the header and footer rows, and the list is redrawn. A null answer changes nothing.
 */
public final class IndexedObserver implements Observer<Ranks> {
    public final Object target;
    public final int kind;

    public IndexedObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Ranks ranks) {
        switch (kind) {
            case 2: {
                RankActivity activity = (RankActivity) target;
                if (ranks == null || ranks.rankings == null) return;
                activity.subtitle = ranks.description;
                activity.items.clear();
                activity.items.add(activity.headerRank);
                activity.items.addAll(ranks.rankings);
                activity.items.add(activity.footerRank);
                // The leaderboard is the list's section named by its description.
                if (activity.rankAdapter.getSection(activity.subtitle) == null) {
                    activity.rankAdapter.addSection(activity.subtitle, new ArticleListAdapter(activity, activity.items, activity.userId, activity.helper.isPremium()));
                }
                activity.rankAdapter.notifyDataSetChanged();
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown observer kind " + kind);
        }
    }
}
