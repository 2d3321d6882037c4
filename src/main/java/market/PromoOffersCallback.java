/*
 * Adapts the deals section's callback to a ResultCallback, passing a loaded ExploreResultsAdapter
 * on as the success result and forwarding errors as they are.
 */
package market;

import adapters.ExploreResultsAdapter;
import callbacks.ResultCallback;
import app.market.ExploreDealsSection;

public final class PromoOffersCallback implements ExploreDealsSection.DealsCallback {
    public final ResultCallback callback;

    public PromoOffersCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onSuccess(ExploreResultsAdapter exploreResultsAdapter) {
        this.callback.onSuccess(exploreResultsAdapter);
    }

    @Override
    public final void onError() {
        this.callback.onError();
    }
}
