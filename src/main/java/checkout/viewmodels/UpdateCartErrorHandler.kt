/*
 * Used as a flow catch handler: it emits the thrown error downstream as a Result.Failure with its
 * message, then logs the message.
 */
package checkout.viewmodels

import app.logging.Logger2
import com.soltator.helpers.Result
import com.soltator.restmanager.vivinomodels.CartBackend
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<CartBackend>>.UpdateCartErrorHandler(exception: Throwable) {
    emit(Result.Failure(exception.message, exception))
    Logger2.log("\uD83D\uDE33\uFE0F Skipping! Failed while calling api. error: ", exception.message, DELIVERY_ADDRESS_TAG)
}
