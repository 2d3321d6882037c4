// Stand-in for the Google Mobile Ads 20+ API (play-services-ads-api, not served; the served
// play-services-ads-lite 19.0.1 lacks these classes): the media area of a native ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
