// Stand-in for Google Mobile Ads internals (play-services-ads 20+, not served): the callback of a future.
package com.google.android.gms.internal.ads;

public interface zzgea<V> {
    void zza(Throwable throwable);

    void zzb(V result);
}
