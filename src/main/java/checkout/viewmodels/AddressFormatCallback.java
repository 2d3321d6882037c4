package checkout.viewmodels;

import android.util.Log;

import com.soltator.jsonModels.address.AddressFormat;

public final class AddressFormatCallback implements q40.d_2<AddressFormat> {
    public final PickupViewModel viewModel;

    public AddressFormatCallback(PickupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Posts the body only on a successful response. Other responses leave addressFormat unchanged.
     */
    @Override
    public final void d(q40.b_2<AddressFormat> call, q40.y_2<AddressFormat> response) {
        int i2 = PickupViewModel.REQUEST_VERSION;
        if (response.d()) {
            this.viewModel.addressFormat.postValue(response.b);
        }
    }

    /**
     * Failures are only logged. Observers get no new value.
     */
    @Override
    public final void g(q40.b_2<AddressFormat> call, Throwable t) {
        int i2 = PickupViewModel.REQUEST_VERSION;
        Log.e("b0", "onFailure", t);
    }

}
