/*
 * Merges reviews fetched per vintage id into the wine list result activity. For each matched menu
 * entry that has a vintage, the review list under that vintage id in the response is copied into
 * reviewsByVintageId. A network failure or unsuccessful response leaves the map unchanged.
 */
package app.callbacks2;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;
import java.util.Map;

public final class WineListResultCallback implements retrofit2.Callback<Map<Long, List<ReviewBackend>>> {
    public final WineListResultActivity activity;

    public WineListResultCallback(WineListResultActivity winelistresultactivity) {
        this.activity = winelistresultactivity;
    }

    @Override
    public final void onResponse(retrofit2.Call<Map<Long, List<ReviewBackend>>> call, retrofit2.Response<Map<Long, List<ReviewBackend>>> response) {
        if (response.isSuccessful()) {
            Map<Long, List<ReviewBackend>> map = response.body();
            WineListResultActivity wineListResultActivity = this.activity;
            for (MenuScanMatch<com.soltator.databasemanager.vivinomodels.Vintage> menuScanMatch : wineListResultActivity.matches) {
                // Null matches, matches without a vintage and a null body are skipped; a null body
                // therefore stores nothing.
                if (!(menuScanMatch == null || menuScanMatch.getVintage() == null || map == null)) {
                    // The containsKey check copies only ids present in the response. For example,
                    // with matches for ids 5 and 9 and a response keyed only by 5, only entry 5 is
                    // written, and any entry for 9 is kept.
                    if (map.containsKey(Long.valueOf(menuScanMatch.getVintage().getId()))) {
                        List<ReviewBackend> list = map.get(Long.valueOf(menuScanMatch.getVintage().getId()));
                        wineListResultActivity.reviewsByVintageId.put(Long.valueOf(menuScanMatch.getVintage().getId()), list);
                    }
                }
            }
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<Map<Long, List<ReviewBackend>>> call, Throwable th) {
    }
}
