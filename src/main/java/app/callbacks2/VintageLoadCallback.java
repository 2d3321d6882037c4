package app.callbacks2;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

/**
 * Opens the fetched vintage, passing along the source string given at construction.
 */
public final class VintageLoadCallback implements q40.d_2<VintageBackend> {
    public final WineListResultActivity activity;
    public final String source;

    public VintageLoadCallback(WineListResultActivity winelistresultactivity, String str) {
        this.activity = winelistresultactivity;
        this.source = str;
    }

    @Override
    public final void d(q40.b_2<VintageBackend> call, q40.y_2<VintageBackend> response) {
        if (response.d()) {
            VintageBackend vintageBackend = response.b;
            long vintageId = vintageBackend.getId();
            // Ids of zero or below are not opened. g does nothing.
            if (vintageId > 0) {
                this.activity.showVintage(vintageId, this.source);
            }
        }
    }

    @Override
    public final void g(q40.b_2<VintageBackend> call, Throwable th) {
    }
}
