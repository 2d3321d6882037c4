// Stand-in for Google Mobile Ads internals (play-services-ads 20+, not served): a value handed to a zzfvd.
package com.google.android.gms.internal.ads;

public class zzfvc {
}
