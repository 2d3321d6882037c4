/*
 * Adapts a Retrofit callback to the cart view model's LiveData. A successful response with a body
 * posts the prices and then SUCCESSFUL. Any other response, or a transport failure, posts only
 * FAILED, so the prices LiveData keeps its last value. postValue lets this run off the main
 * thread.
 */
package cart;

import androidx.annotation.NonNull;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

import app.paging.LoadState;
import app.viewmodels2.CartViewModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands the vintage's checkout prices to the cart view model, with the load state. */
public final class CheckoutPricesCallback implements Callback<MerchantCheckoutPricesAndAvailability> {
    public final CartViewModel viewModel;

    public CheckoutPricesCallback(CartViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(@NonNull Call<MerchantCheckoutPricesAndAvailability> call, @NonNull Response<MerchantCheckoutPricesAndAvailability> response) {
        // A successful response with an empty body counts as a failure.
        if (response.isSuccessful() && response.body() != null) {
            viewModel.checkoutPrices.postValue(response.body());
            // The prices are posted before the state, so an observer reacting to SUCCESSFUL can
            // read the new prices.
            viewModel.checkoutPriceState.postValue(LoadState.SUCCESSFUL);
        } else {
            viewModel.checkoutPriceState.postValue(LoadState.FAILED);
        }
    }

    @Override
    public void onFailure(@NonNull Call<MerchantCheckoutPricesAndAvailability> call, @NonNull Throwable t) {
        // Unlike SubtotalCallback, this posts FAILED for cancelled calls too.
        viewModel.checkoutPriceState.postValue(LoadState.FAILED);
    }
}
