/*
 * Receives the address format response for a PickupViewModel. A successful response's body is
 * posted to its addressFormat LiveData, which delivers it to observers on the main thread. An
 * unsuccessful status leaves the value unchanged, and a network failure is only logged.
 */
package checkout.viewmodels;

import android.util.Log;

import com.soltator.jsonModels.address.AddressFormat;

public final class AddressFormatCallback implements retrofit2.Callback<AddressFormat> {
    public final PickupViewModel viewModel;

    public AddressFormatCallback(PickupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(retrofit2.Call<AddressFormat> call, retrofit2.Response<AddressFormat> response) {
        int i2 = PickupViewModel.REQUEST_VERSION;
        if (response.isSuccessful()) {
            this.viewModel.addressFormat.postValue(response.body());
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<AddressFormat> call, Throwable t) {
        int i2 = PickupViewModel.REQUEST_VERSION;
        Log.e("b0", "onFailure", t);
    }

}
