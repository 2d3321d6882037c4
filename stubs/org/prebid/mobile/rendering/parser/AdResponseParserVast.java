// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): reads a parsed VAST document. The static-looking (self) methods are
// the SDK's own, called with the parser they read.
package org.prebid.mobile.rendering.parser;

import java.util.ArrayList;

import org.prebid.mobile.rendering.video.vast.Ad;
import org.prebid.mobile.rendering.video.vast.ClickTracking;
import org.prebid.mobile.rendering.video.vast.Companion;
import org.prebid.mobile.rendering.video.vast.Creative;
import org.prebid.mobile.rendering.video.vast.Impression;
import org.prebid.mobile.rendering.video.vast.VAST;

public class AdResponseParserVast extends AdResponseParserBase {
    /** The VAST tracking event names, in the order of VideoAdEvent.Event. */
    public static final class Tracking {
        public static final String[] a = {"creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile",
                "complete", "mute", "unmute", "pause", "resume", "fullscreen", "exitFullscreen", "skip",
                "impression", "click", "error"};

        private Tracking() {
        }
    }

    public final ArrayList<org.prebid.mobile.rendering.video.vast.Tracking> b = new ArrayList<>();
    public final ArrayList<ClickTracking> c = new ArrayList<>();
    public final ArrayList<Impression> d = new ArrayList<>();
    public final VAST e;

    public AdResponseParserVast(VAST vast) {
        this.e = vast;
    }

    private static ArrayList<Creative> creatives(AdResponseParserVast parser) {
        ArrayList<Creative> all = new ArrayList<>();
        for (Ad ad : parser.e.a) {
            if (ad != null && ad.a != null && ad.a.c != null) {
                all.addAll(ad.a.c);
            }
        }
        return all;
    }

    private static Creative firstCreative(AdResponseParserVast parser) {
        ArrayList<Creative> all = creatives(parser);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Collects the linear tracking events. */
    public void b(AdResponseParserVast parser) {
        for (Creative creative : creatives(parser)) {
            parser.b.addAll(creative.a);
        }
    }

    /** Collects the linear click trackings. */
    public void g(AdResponseParserVast parser) {
        for (Creative creative : creatives(parser)) {
            parser.c.addAll(creative.c);
        }
    }

    /** Collects the impressions. */
    public void d(AdResponseParserVast parser) {
        for (Ad ad : parser.e.a) {
            if (ad != null && ad.a != null) {
                parser.d.addAll(ad.a.b);
            }
        }
    }

    /** The media file URL. */
    public String c(AdResponseParserVast parser) {
        Creative creative = firstCreative(parser);
        return creative == null ? null : creative.d;
    }

    /** The click-through URL. */
    public String h(AdResponseParserVast parser) {
        Creative creative = firstCreative(parser);
        return creative == null ? null : creative.g;
    }

    /** The skip offset. */
    public String i(AdResponseParserVast parser) {
        Creative creative = firstCreative(parser);
        return creative == null ? null : creative.f;
    }

    /** The duration. */
    public String k(AdResponseParserVast parser) {
        Creative creative = firstCreative(parser);
        return creative == null ? null : creative.e;
    }

    /** The media width. */
    public int l() {
        Creative creative = firstCreative(this);
        return creative == null ? 0 : creative.h;
    }

    /** The media height. */
    public int f() {
        Creative creative = firstCreative(this);
        return creative == null ? 0 : creative.i;
    }

    /** 1 when {@code candidate} is larger than {@code best} (or best is null), else 0. */
    public static int a(Companion candidate, Companion best) {
        if (candidate == null) {
            return 0;
        }
        int area = area(candidate);
        if (best == null) {
            return 1;
        }
        return area > area(best) ? 1 : 0;
    }

    private static int area(Companion companion) {
        try {
            return Integer.parseInt(companion.a) * Integer.parseInt(companion.b);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Companion size is not numeric: " + companion.a + "x" + companion.b);
        }
    }

    /** The resource kind: 1 HTML, 2 iframe, 3 static image, 0 none. */
    public static int e(Companion companion) {
        if (companion.e != null) {
            return 1;
        }
        if (companion.d != null) {
            return 2;
        }
        return companion.c != null ? 3 : 0;
    }
}
