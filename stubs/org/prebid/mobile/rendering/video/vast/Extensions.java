// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the VAST extensions element.
package org.prebid.mobile.rendering.video.vast;

import java.util.ArrayList;

public class Extensions {
    public ArrayList<Extension> a;
}
