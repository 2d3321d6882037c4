// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): runs MRAID commands.
package org.prebid.mobile.rendering.mraid.methods;

public class MraidController {
    /** Told when a creative finished displaying; implementers override one of the two names. */
    public interface DisplayCompletionListener {
        default void onComplete() {
        }

        /** The short name under which part of the code implements onComplete. */
        default void b() {
            onComplete();
        }
    }
}
