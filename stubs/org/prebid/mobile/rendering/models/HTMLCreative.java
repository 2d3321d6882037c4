// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): an HTML creative.
package org.prebid.mobile.rendering.models;

public class HTMLCreative extends AbstractCreative {
    public HTMLCreative(CreativeModel model) {
        super(model);
    }
}
