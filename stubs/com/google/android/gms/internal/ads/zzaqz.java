// Stand-in for Google Mobile Ads internals (play-services-ads 20+, not served): an ad event.
package com.google.android.gms.internal.ads;

public class zzaqz {
}
