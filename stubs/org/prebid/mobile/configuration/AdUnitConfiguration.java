// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the settings of an ad unit.
package org.prebid.mobile.configuration;

import java.util.EnumSet;

import org.prebid.mobile.api.data.AdFormat;

public class AdUnitConfiguration {
    private final EnumSet<AdFormat> adFormats = EnumSet.noneOf(AdFormat.class);
    /** The size of the creative, "WIDTHxHEIGHT". */
    public String o;
    /** The impression id of the winning bid. */
    public String p;
    /** The config id of the bid cache, when bids are cached. */
    public String x;

    /** Sets the single format the unit serves. */
    public void b(AdFormat adFormat) {
        adFormats.clear();
        adFormats.add(adFormat);
    }
}
