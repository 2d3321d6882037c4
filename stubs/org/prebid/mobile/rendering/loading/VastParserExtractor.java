// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): parses VAST responses.
package org.prebid.mobile.rendering.loading;

import org.prebid.mobile.rendering.models.internal.VastExtractorResult;

public class VastParserExtractor {
    /** Told the result of the extraction. */
    public interface Listener {
        void b(VastExtractorResult result);
    }
}
