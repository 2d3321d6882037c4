// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): one ad load.
package org.prebid.mobile.rendering.loading;

import org.prebid.mobile.api.exceptions.AdException;

public class Transaction {
    /** Told when a creative factory fails. */
    public interface CreativeFactoryListener {
        void a(AdException exception);
    }
}
