// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): a banner rendered by the SDK. The stand-in has no bidder, so a load
// always ends in the listener's failure callback ("no bids").
package org.prebid.mobile.api.rendering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.prebid.mobile.AdSize;
import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.listeners.BannerViewListener;
import org.prebid.mobile.rendering.bidding.loader.BidLoader;

public class BannerView extends FrameLayout {
    public final String configId;
    public final AdSize adSize;
    /** Loads the bids for this banner. */
    public final BidLoader h = new BidLoader();
    /** Grants the next refresh without a visibility check. */
    public boolean l;
    private BannerViewListener listener;

    public BannerView(Context context, String configId, AdSize adSize) {
        super(context);
        this.configId = configId;
        this.adSize = adSize;
    }

    public void setBannerViewListener(BannerViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.c(this, new AdException("No bids", "Prebid server did not return bids for " + configId));
            }
        });
    }
}
