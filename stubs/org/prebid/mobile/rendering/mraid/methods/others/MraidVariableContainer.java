// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the MRAID state of a creative.
package org.prebid.mobile.rendering.mraid.methods.others;

public class MraidVariableContainer {
    /** The URL to expand to. */
    public String a;
    /** The container state: loading, default, expanded, resized or hidden. */
    public String c = "loading";
    /** The last exposure string sent to the creative. */
    public String d;
}
