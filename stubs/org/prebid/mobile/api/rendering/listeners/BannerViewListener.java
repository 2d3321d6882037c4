// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served).
package org.prebid.mobile.api.rendering.listeners;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.BannerView;

/** Told what happens to a banner: a() displayed, b() loaded, c() failed to load. */
public interface BannerViewListener {
    void a();

    void b(BannerView bannerView);

    void c(BannerView bannerView, AdException exception);

    void onAdClosed();

    void onAdClicked();
}
