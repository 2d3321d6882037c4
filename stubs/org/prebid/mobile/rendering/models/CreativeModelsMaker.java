// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): turns a bid into creative models.
package org.prebid.mobile.rendering.models;

import java.util.ArrayList;

public abstract class CreativeModelsMaker {
    /** The models made for one load. */
    public static class Result {
        public ArrayList<CreativeModel> b;
    }
}
