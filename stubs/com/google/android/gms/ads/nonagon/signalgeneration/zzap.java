// Stand-in for Google Mobile Ads internals (play-services-ads 20+, not served): generated query signals.
package com.google.android.gms.ads.nonagon.signalgeneration;

public class zzap {
    public final String signals;

    public zzap(String signals) {
        this.signals = signals;
    }
}
