/*
 * Click handler for the WineStyleRankActivity list that acts on the item's item_view_type. Type 0
 * opens the user's profile, 1 loads country rankings and 2 loads friends rankings; other types and
 * non-Rank items are ignored.
 */
package app.callbacks2;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.rating.Navigator;
import com.soltator.activities.WineStyleRankActivity;
import com.soltator.jsonModels.Rank;

public final class RankItemClickListener2 implements AdapterView.OnItemClickListener {
    public final WineStyleRankActivity activity;

    public RankItemClickListener2(WineStyleRankActivity wineStyleRankActivity) {
        this.activity = wineStyleRankActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        WineStyleRankActivity wineStyleRankActivity = this.activity;
        try {
            // The item is looked up by position in the activity's listView adapter, not in the
            // adapterView argument.
            Object item = wineStyleRankActivity.listView.getAdapter().getItem(i);
            if (item != null && (item instanceof Rank)) {
                int i2 = ((Rank) item).item_view_type;
                if (i2 == 0) {
                    long longValue = ((Rank) item).user.getId().longValue();
                    // A user id of 0 opens nothing; a null user or id throws inside the try and is
                    // only logged.
                    if (longValue != 0) {
                        Navigator.openUserProfile(wineStyleRankActivity, longValue);
                    }
                } else if (i2 == 1) {
                    wineStyleRankActivity.loadCountryRankings();
                } else if (i2 == 2) {
                    wineStyleRankActivity.loadFriendsRankings();
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup or the navigation is logged under the activity's tag,
            // and the click then does nothing.
            Log.e(wineStyleRankActivity.logTag, "Exception : ", e);
        }
    }
}
