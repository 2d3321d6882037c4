/*
 * Looks up a vintage for the wine list result screen. When the response carries a positive id, it
 * asks the activity to show it together with the source string given at construction.
 */
package app.callbacks2;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public final class VintageLoadCallback implements retrofit2.Callback<VintageBackend> {
    public final WineListResultActivity activity;
    public final String source;

    public VintageLoadCallback(WineListResultActivity winelistresultactivity, String str) {
        this.activity = winelistresultactivity;
        this.source = str;
    }

    @Override
    public final void onResponse(retrofit2.Call<VintageBackend> call, retrofit2.Response<VintageBackend> response) {
        if (response.isSuccessful()) {
            VintageBackend vintageBackend = response.body();
            long vintageId = vintageBackend.getId();
            // A zero or negative id is treated as no vintage, so nothing is shown.
            if (vintageId > 0) {
                this.activity.showVintage(vintageId, this.source);
            }
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<VintageBackend> call, Throwable th) {
    }
}
