// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served).
package org.prebid.mobile.rendering.listeners;

import org.prebid.mobile.api.data.InitializationStatus;

/** Told when SDK initialization ends; implementers override one of the two names. */
public interface SdkInitializationListener {
    default void onInitializationComplete(InitializationStatus status) {
    }

    /** The short name under which part of the code calls and implements onInitializationComplete. */
    default void e(InitializationStatus status) {
        onInitializationComplete(status);
    }
}
