/*
 * Receives the pickup locations response for a PickupViewModel. A successful response's body is
 * posted to its pickupLocations LiveData for observers on the main thread. An unsuccessful status
 * changes nothing, and a network failure is only logged under the tag b0.
 */
package checkout.viewmodels;

import android.util.Log;

import com.soltator.restmanager.vivinomodels.PickupLocations;

public final class PickupLocationsCallback implements retrofit2.Callback<PickupLocations> {
    public final PickupViewModel viewModel;

    public PickupLocationsCallback(PickupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(retrofit2.Call<PickupLocations> call, retrofit2.Response<PickupLocations> response) {
        int i2 = PickupViewModel.REQUEST_VERSION;
        if (response.isSuccessful()) {
            this.viewModel.pickupLocations.postValue(response.body());
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<PickupLocations> call, Throwable t) {
        int i2 = PickupViewModel.REQUEST_VERSION;
        Log.e("b0", "onFailure", t);
    }

}
