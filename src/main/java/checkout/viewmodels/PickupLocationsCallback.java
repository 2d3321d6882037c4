package checkout.viewmodels;

import android.util.Log;

import com.soltator.restmanager.vivinomodels.PickupLocations;

public final class PickupLocationsCallback implements q40.d_2<PickupLocations> {
    public final PickupViewModel viewModel;

    public PickupLocationsCallback(PickupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Only a successful response updates pickupLocations. postValue lets this run off the main
     * thread.
     */
    @Override
    public final void d(q40.b_2<PickupLocations> call, q40.y_2<PickupLocations> response) {
        int i2 = PickupViewModel.REQUEST_VERSION;
        if (response.d()) {
            this.viewModel.pickupLocations.postValue(response.b);
        }
    }

    /**
     * A failure is logged and nothing is posted, so observers keep the previous value.
     */
    @Override
    public final void g(q40.b_2<PickupLocations> call, Throwable t) {
        int i2 = PickupViewModel.REQUEST_VERSION;
        Log.e("b0", "onFailure", t);
    }

}
