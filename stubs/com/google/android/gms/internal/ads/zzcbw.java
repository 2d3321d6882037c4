// Stand-in for Google Mobile Ads internals (play-services-ads 20+, not served): the handler an ad event is passed on to.
package com.google.android.gms.internal.ads;

public interface zzcbw {
    void zzd(zzaqz event);
}
