// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): a VAST companion ad.
package org.prebid.mobile.rendering.video.vast;

import java.util.ArrayList;

public class Companion {
    /** Width. */
    public String a;
    /** Height. */
    public String b;
    /** The static (image) resource. */
    public BaseValue c;
    /** The iframe resource. */
    public BaseValue d;
    /** The HTML resource. */
    public BaseValue e;
    /** The click-through URL. */
    public BaseId f;
    /** The click tracking URL. */
    public BaseValue g;
    public ArrayList<Tracking> h;
}
