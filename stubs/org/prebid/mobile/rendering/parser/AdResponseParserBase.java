// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the base of the response parsers.
package org.prebid.mobile.rendering.parser;

public abstract class AdResponseParserBase {
}
