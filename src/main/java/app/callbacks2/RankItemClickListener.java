/*
 * Handles taps on rows of RankActivity's list by the Rank item's view type. Type 0 opens the
 * user's profile, type 1 loads more, and type 2 loads earlier entries.
 */
package app.callbacks2;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.soltator.activities.RankActivity;
import com.soltator.jsonModels.Rank;

import app.rating.Navigator;

public final class RankItemClickListener implements AdapterView.OnItemClickListener {

    public final RankActivity activity;

    public RankItemClickListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RankActivity activity = this.activity;

        try {
            // The item is read from the adapter, not from parent, and it assumes
            // rankViews.container is a ListView.
            ListAdapter adapter = ((ListView) activity.rankViews.container).getAdapter();
            Object item = adapter.getItem(position);
            // Items that are not Rank objects are ignored.
            if (item instanceof Rank) {
                Rank rank = (Rank) item;
                int view_type = rank.item_view_type;
                long user_id;
                long activity_user_id = activity.userId;
                if (view_type == 0) {
                    user_id = rank.user.getId();
                    // A user id of 0 is treated as no user. Tapping the viewer's own row (id equal
                    // to activity.userId) also does nothing.
                    if (user_id != 0L && user_id != activity_user_id) {
                        Navigator.openUserProfile(activity, user_id);
                    }
                } else if (view_type == 1) {
                    activity.viewModel.loadMore();
                } else if (view_type == 2) {
                    activity.viewModel.loadPrevious();
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup, cast or navigation is logged and swallowed, so a bad
            // row never crashes the screen.
            Log.e(activity.logTag, "Exception : ", e);
        }
    }
}
