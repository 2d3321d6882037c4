// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): an MRAID command from a creative.
package org.prebid.mobile.rendering.models.internal;

public class MraidEvent {
    /** The command. */
    public String a;
    /** Its argument, a URL for play-video and open. */
    public String b;
}
