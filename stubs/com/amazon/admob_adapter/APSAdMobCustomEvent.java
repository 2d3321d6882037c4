// Stand-in for the Amazon APS AdMob adapter (com.amazon.android:aps-admob-adapter, not served): the
// custom event class that APS request extras are filed under.
package com.amazon.admob_adapter;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class APSAdMobCustomEvent implements MediationExtrasReceiver {
}
