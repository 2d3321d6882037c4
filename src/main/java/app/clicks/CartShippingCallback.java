/*
 * Handles the result of a shipping-address lookup for the cart screen. A failure only clears the
 * activity's loading state. A resolved address either starts a background cart sync for its
 * ship_to value or, when that value is missing, shows a try-again snackbar.
 */
package app.clicks;

import com.soltator.CoreApplication;
import com.soltator.helpers.CartCounter;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.dispatch2.CartSyncTask;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CartShippingCallback implements CartCounter.ShippingCallback {
    public final CartListActivity activity;
    public final CartBackend backend;

    public CartShippingCallback(CartListActivity activity, CartBackend backend) {
        this.activity = activity;
        this.backend = backend;
    }

    @Override
    public void onFailure(String reason) {
        activity.setLoading(false);
    }

    @Override
    public void onShipToResolved(AddressFormat addressFormat) {
        // A finishing activity can no longer show anything, so the result is dropped.
        if (activity.isFinishing()) {
            return;
        }

        activity.setLoading(false);
        final ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;
        if (shipTo != null) {
            // Loading is turned back on because the sync task below carries on the work; that task
            // receives this callback, the backend and the address.
            activity.setLoading(true);
            final CartSyncTask task = new CartSyncTask(4, this, backend, shipTo);
            final ArrayList arrayList = new ArrayList(1);
            arrayList.add(backend);
            // A new single-thread executor is made for each call; shutdown right after queueing
            // still lets the queued task run, but it accepts no more tasks.
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new androidx.room.o_2(activity, arrayList, task, 5));
            executor.shutdown();
        } else {
            CoreApplication.showSnackbar(activity, activity.getString(R.string.something_went_wrong_please_try_again_later));
        }
    }
}
