// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): hands fetched MRAID properties to a callback.
package org.prebid.mobile.rendering.mraid.handler;

public class FetchPropertiesHandler {
    public final FetchPropertyCallback a;

    public FetchPropertiesHandler(FetchPropertyCallback callback) {
        this.a = callback;
    }

    public interface FetchPropertyCallback {
        void a(String value);

        void onError(Throwable throwable);
    }
}
