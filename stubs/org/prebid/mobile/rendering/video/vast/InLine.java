// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): a VAST inline ad.
package org.prebid.mobile.rendering.video.vast;

import java.util.ArrayList;

public class InLine {
    /** The error URL. */
    public BaseValue a;
    public ArrayList<Impression> b = new ArrayList<>();
    public ArrayList<Creative> c;
    public Extensions d;
    public AdVerifications e;
}
