/*
 * Adapts a Retrofit callback to the cart view model's subtotal LiveData. It posts the data before
 * the state in either branch, so state observers find it ready. A transport failure posts FAILED
 * but no error response, and it posts nothing when the call or the view model's request was
 * cancelled.
 */
package cart;

import androidx.annotation.NonNull;

import com.soltator.jsonModels.Subtotal;

import app.paging.LoadState;
import app.viewmodels2.CartViewModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a subtotal answer to the cart view model: the subtotal and SUCCESSFUL, or the failed
 * response and FAILED. A cancelled request posts nothing.
 */
public final class SubtotalCallback implements Callback<Subtotal> {
    public final CartViewModel viewModel;

    public SubtotalCallback(CartViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(@NonNull Call<Subtotal> call, @NonNull Response<Subtotal> response) {
        // A response for a call cancelled in the meantime is dropped.
        if (call.isCanceled()) {
            return;
        }
        if (response.isSuccessful()) {
            // Any 2xx counts as success, and its body is posted even when it is null.
            viewModel.subtotal.postValue(response.body());
            viewModel.subtotalState.postValue(LoadState.SUCCESSFUL);
        } else {
            // The whole failed response is posted, so observers can read its code and error body.
            viewModel.subtotalError.postValue(response);
            viewModel.subtotalState.postValue(LoadState.FAILED);
        }
    }

    @Override
    public void onFailure(@NonNull Call<Subtotal> call, @NonNull Throwable t) {
        // The view model's own requestCancelled flag is checked as well as the call. This keeps a
        // failure that follows the view model's cancellation from reporting FAILED.
        if (!call.isCanceled() && !viewModel.requestCancelled) {
            viewModel.subtotalState.postValue(LoadState.FAILED);
        }
    }
}
