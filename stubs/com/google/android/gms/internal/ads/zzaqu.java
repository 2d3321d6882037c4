// Stand-in for Google Mobile Ads internals (play-services-ads 20+, not served): a receiver of ad events.
package com.google.android.gms.internal.ads;

public interface zzaqu {
    void zza(zzaqz event);
}
