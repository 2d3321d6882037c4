// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): runs ad loads and hands their results on.
package org.prebid.mobile.rendering.loading;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.rendering.models.CreativeModelsMaker;

public class TransactionManager implements AdLoadListener {
    /** Told the outcome of each load. */
    public interface Listener {
        void onModelsReady(CreativeModelsMaker.Result result);

        void onFailed(AdException exception);
    }

    private final Listener listener;

    public TransactionManager(Listener listener) {
        this.listener = listener;
    }

    /** The load failed. */
    public void b(AdException exception) {
        listener.onFailed(exception);
    }

    /** The creative models are ready. */
    public void c(CreativeModelsMaker.Result result) {
        listener.onModelsReady(result);
    }
}
