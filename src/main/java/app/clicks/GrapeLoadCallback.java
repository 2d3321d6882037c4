/*
 * Collects grape ids for the edit-your-selection screen from a server map of vintages and then
 * builds the screen's adapter. On a successful response, each vintage's wine adds its grape ids to
 * the activity's grapeIds, and the map keys are not used. Every path, including unsuccessful
 * responses and failures, stops the progress indicator and builds the adapter from the style,
 * region and grape ids the activity already holds, so the screen is set up even when no grapes
 * arrive.
 */
package app.clicks;

import com.soltator.elbevik.activities.EditYourSelectionActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class GrapeLoadCallback implements retrofit2.Callback<Map<String, VintageBackend>> {
    public final EditYourSelectionActivity activity;

    public GrapeLoadCallback(EditYourSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(retrofit2.Call<Map<String, VintageBackend>> call, retrofit2.Response<Map<String, VintageBackend>> response) {
        int i = EditYourSelectionActivity.DEFAULT_VALUE;
        EditYourSelectionActivity editYourSelectionActivity = this.activity;
        editYourSelectionActivity.showProgress(false);
        if (response.isSuccessful()) {
            Map<String, VintageBackend> map = response.body();
            if (map != null) {
                Collection<VintageBackend> values = map.values();
                // A null body, a vintage without a wine or a wine without a grape list adds
                // nothing; whether a grape shared by two vintages is stored twice depends on the
                // collection type of grapeIds.
                for (VintageBackend vintageBackend : values) {
                    WineBackend wine = vintageBackend.wine;
                    if (wine != null) {
                        List<Long> list = wine.grapeIds();
                        if (list != null) {
                            editYourSelectionActivity.grapeIds.addAll(list);
                        }
                    }
                }
            }
        }
        EditYourSelectionActivity.setupAdapter(editYourSelectionActivity, editYourSelectionActivity.styleIds, editYourSelectionActivity.regionIds, editYourSelectionActivity.grapeIds);
    }

    @Override
    public final void onFailure(retrofit2.Call<Map<String, VintageBackend>> call, Throwable t) {
        int i = EditYourSelectionActivity.DEFAULT_VALUE;
        EditYourSelectionActivity editYourSelectionActivity = this.activity;
        editYourSelectionActivity.showProgress(false);
        EditYourSelectionActivity.setupAdapter(editYourSelectionActivity, editYourSelectionActivity.styleIds, editYourSelectionActivity.regionIds, editYourSelectionActivity.grapeIds);
    }
}
