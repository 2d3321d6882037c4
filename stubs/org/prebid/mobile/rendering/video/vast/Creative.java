// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): a VAST creative with its linear part.
package org.prebid.mobile.rendering.video.vast;

import java.util.ArrayList;

public class Creative {
    /** The linear tracking events. */
    public ArrayList<Tracking> a = new ArrayList<>();
    /** The companion ads. */
    public ArrayList<Companion> b;
    /** The linear click trackings. */
    public ArrayList<ClickTracking> c = new ArrayList<>();
    /** The media file URL. */
    public String d;
    /** The duration, HH:MM:SS.mmm. */
    public String e;
    /** The skip offset. */
    public String f;
    /** The click-through URL. */
    public String g;
    /** The media file width and height. */
    public int h;
    public int i;
}
