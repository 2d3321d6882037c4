// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): a VAST document.
package org.prebid.mobile.rendering.video.vast;

import java.util.ArrayList;

public class VAST {
    public ArrayList<Ad> a = new ArrayList<>();
}
