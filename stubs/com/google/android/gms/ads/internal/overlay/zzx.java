// Stand-in for Google Mobile Ads internals (play-services-ads 20+, not served; the served ads-lite 19.0.1
// zzx is an empty class with a no-arg constructor, kept here): the overlay part that receives a zzfvc.
package com.google.android.gms.ads.internal.overlay;

import com.google.android.gms.internal.ads.zzfvc;

public final class zzx {
    /** The last value received; the stand-in shows no overlay. */
    public zzfvc last;

    public zzx() {
    }

    public void b(zzfvc value) {
        last = value;
    }
}
