// Stand-in for the Google Mobile Ads 20+ API (play-services-ads-api, not served; the served
// play-services-ads-lite 19.0.1 lacks these classes): the container of a native ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
