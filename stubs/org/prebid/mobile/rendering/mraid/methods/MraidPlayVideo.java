// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the MRAID play-video command; the playing itself is done by the caller.
package org.prebid.mobile.rendering.mraid.methods;

public class MraidPlayVideo {
}
