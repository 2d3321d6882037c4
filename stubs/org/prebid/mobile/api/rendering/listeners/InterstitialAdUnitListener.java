// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served).
package org.prebid.mobile.api.rendering.listeners;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.InterstitialAdUnit;

/** Told what happens to an interstitial: c() loaded, a() displayed, b() failed to load. */
public interface InterstitialAdUnitListener {
    void c(InterstitialAdUnit interstitialAdUnit);

    void a();

    void onAdClicked();

    void onAdClosed();

    void b(AdException exception);
}
