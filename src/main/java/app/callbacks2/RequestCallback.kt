/*
 * Handles the result of a cart request made from the shipping state adapter. On success it sends
 * the chosen state code to the cart as a follow-up request.
 */
package app.callbacks2

import app.analytics.AnalyticsTracker
import com.soltator.helpers.ApiRequestTask
import com.soltator.helpers.CartCounter
import com.soltator.helpers.MessageHelper
import java.util.concurrent.Executors

class RequestCallback(val parent: SelectShippingDestinationActivity2.ShippingStateAdapter, val code: String) :
    CartCounter.Callback {

    override fun onSuccess() {
        val state = parent
        val self = state.activity
        self.hideProgress()
        self.isLoaded = true
        val store = self.keyValueStore
        // The four cached request keys are cleared before the state update is sent.
        store.remove("GET_GRAPES_REQUEST")
        store.remove("GET_REGIONS_REQUEST")
        store.remove("GET_WINE_STYLES_REQUEST")
        store.remove("GET_WINE_CRITICS_REQUEST")
        val stateCode = code
        self.showProgress()
        val cartId = self.shoppingCartId
        val callback = CartRequestCallback(state, stateCode)
        // Progress is shown again for this second request. A single-thread executor runs the one
        // request task, and shutdown lets that task finish before the thread stops.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(
            ApiRequestTask(cartId, "state", stateCode, self, callback, 0)
        )
        executor.shutdown()
    }

    override fun onFailure(appMessage: String, serverMessage: String) {
        val state = parent
        val self = state.activity
        self.hideProgress()
        val tracker = self.analyticsTracker
        // The failure is tracked with the screen's source and both messages, and then only the
        // server message is shown to the user.
        tracker.trackEvent(
            AnalyticsTracker.AnalyticsEvent.STATE_CODE_REQUEST_ACTION,
            "Source", self.source,
            "Action", "Fail-user",
            "App Message: " + appMessage +
                " <--> Server message: " + serverMessage
        )
        MessageHelper.showErrorDialog(self, serverMessage)
    }
}
