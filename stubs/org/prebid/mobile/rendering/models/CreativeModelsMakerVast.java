// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): makes creative models from a VAST response.
package org.prebid.mobile.rendering.models;

import org.prebid.mobile.LogUtil;
import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.loading.AdLoadListener;
import org.prebid.mobile.rendering.loading.TransactionManager;
import org.prebid.mobile.rendering.parser.AdResponseParserVast;

public class CreativeModelsMakerVast extends CreativeModelsMaker {
    public final String loadIdentifier;
    public final AdLoadListener a;
    public AdUnitConfiguration b;
    /** The parser of the wrapper response. */
    public AdResponseParserVast c;
    /** The parser of the inline response. */
    public AdResponseParserVast d;
    /** The video duration in ms, as the response gives it. */
    public long videoDurationMs;

    public CreativeModelsMakerVast(String loadIdentifier, AdLoadListener listener) {
        this.loadIdentifier = loadIdentifier;
        this.a = listener;
    }

    /** Records the video duration. */
    public void a(long durationMs) {
        videoDurationMs = durationMs;
    }

    /** Fails the load with the message. */
    public void b(String message) {
        LogUtil.d(6, "CreativeModelsMakerVast", "Failed to make models: " + message);
        ((TransactionManager) a).b(new AdException("SDK internal error", message));
    }
}
