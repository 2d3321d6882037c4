package checkout.viewmodels

import com.soltator.helpers.Result
import com.soltator.restmanager.vivinomodels.CartBackend
import logging.Logger2
import q40.b_2
import q40.d_2
import q40.y_2

class CartCallback(private val viewModel: OrderSummaryViewModel, private val cart: CartBackend) : d_2<CartBackend> {
    override fun d(call: b_2<CartBackend>, response: y_2<CartBackend>) {
        val body = response.b
        // A null body is handled like a non-success response.
        if (response.d() && body != null) {
            viewModel.cartResult.postValue(Result.Success(body))
        } else {
            // Fall back to the cart this callback was created with
            viewModel.cartResult.postValue(Result.Success(cart))
        }
    }

    override fun g(call: b_2<CartBackend>, t: Throwable) {
        // Only a call failure posts Failure. HTTP errors still post the original cart as Success.
        viewModel.cartResult.postValue(Result.Failure(t.message, t))
        Logger2.log("\uD83D\uDE33\uFE0F Skipping! Failed while calling api. error: ", t.message, TAG)
    }
}
