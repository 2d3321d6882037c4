// Stand-in for Google Mobile Ads internals (play-services-ads 20+, not served): the receiver of generated signals.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nonagon.signalgeneration.zzap;

public interface zzdhc {
    /** Signals were generated. */
    void zza(zzap signals);

    /** Generation failed with the message. */
    void zzb(String errorMessage);
}
