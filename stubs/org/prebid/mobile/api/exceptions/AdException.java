// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): an ad failure.
package org.prebid.mobile.api.exceptions;

public class AdException extends Exception {
    public AdException(String type, String message) {
        super(type + ": " + message);
    }
}
