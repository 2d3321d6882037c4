// Stand-in for Google Mobile Ads internals (play-services-ads 20+, not served): takes a zzfvc.
package com.google.android.gms.internal.ads;

public interface zzfvd {
    void zza(zzfvc value);
}
