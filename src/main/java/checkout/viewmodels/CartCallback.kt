/*
 * Retrofit callback that turns a cart request's outcome into cartResult on OrderSummaryViewModel.
 */
package checkout.viewmodels

import com.soltator.helpers.Result
import com.soltator.restmanager.vivinomodels.CartBackend
import app.logging.Logger2
import checkout.viewmodels.LogTags.TAG
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CartCallback(private val viewModel: OrderSummaryViewModel, private val cart: CartBackend) : Callback<CartBackend> {
    override fun onResponse(call: Call<CartBackend>, response: Response<CartBackend>) {
        val body = response.body()
        // An error status or an empty body still posts Success, carrying the cart passed in, so
        // observers see Failure only when the call itself fails.
        if (response.isSuccessful() && body != null) {
            viewModel.cartResult.postValue(Result.Success(body))
        } else {
            // Fall back to the cart this callback was created with
            viewModel.cartResult.postValue(Result.Success(cart))
        }
    }

    override fun onFailure(call: Call<CartBackend>, t: Throwable) {
        // Transport-level failures post Failure with the throwable, then log its message.
        viewModel.cartResult.postValue(Result.Failure(t.message, t))
        Logger2.log("\uD83D\uDE33\uFE0F Skipping! Failed while calling api. error: ", t.message, TAG)
    }
}
