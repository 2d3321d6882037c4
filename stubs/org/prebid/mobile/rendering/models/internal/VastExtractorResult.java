// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the outcome of VAST extraction.
package org.prebid.mobile.rendering.models.internal;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.rendering.parser.AdResponseParserBase;

public class VastExtractorResult {
    public final String a;
    public final AdException b;
    public final AdResponseParserBase[] c;

    public VastExtractorResult(String loadIdentifier, AdResponseParserBase[] parsers) {
        this.a = loadIdentifier;
        this.b = null;
        this.c = parsers;
    }

    public VastExtractorResult(AdException exception) {
        this.a = null;
        this.b = exception;
        this.c = null;
    }
}
