// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): an ad size.
package org.prebid.mobile;

public final class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
