// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served).
package io.didomi.sdk.functionalinterfaces;

/** Work run once the SDK is ready. */
public interface DidomiCallable {
    void call() throws Exception;
}
