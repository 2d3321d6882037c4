/*
 * Retrofit callback for a vintage request from PromosLandingActivity. On a successful response it
 * saves the returned vintage and asks the activity for that vintage's price availability. Failures
 * are only logged.
 */
package app.callbacks2;

import android.util.Log;

import com.soltator.activities.PromosLandingActivity;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VintageDetailsCallback implements Callback<VintageBackend> {

    public final PromosLandingActivity activity;

    public VintageDetailsCallback(PromosLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        // Non-2xx responses are ignored without logging or any change to the UI.
        if(response.isSuccessful()) {
            VintageBackend vintageBackend = response.body();
            // The vintage is saved before the price lookup, so the lookup runs after the vintage
            // has been stored.
            VintageHelper.saveVintageBackend(vintageBackend, false);
            this.activity.loadPriceAvailability(vintageBackend.getId());
        }
    }

    @Override
    public final void onFailure(Call<VintageBackend> call, Throwable throwable) {
        // Network and conversion failures are logged under the "PROMOS" tag, and nothing else
        // happens.
        Log.e("PROMOS", "could not load vintage details", throwable);
    }
}
