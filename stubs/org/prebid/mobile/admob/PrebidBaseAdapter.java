// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the base of its AdMob mediation adapters.
package org.prebid.mobile.admob;

import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

import org.prebid.mobile.api.data.InitializationStatus;

public abstract class PrebidBaseAdapter implements MediationExtrasReceiver {
    /** Passes the SDK's initialization outcome on to AdMob. */
    public static void a(InitializationCompleteCallback callback, InitializationStatus status) {
        if (status == InitializationStatus.SUCCEEDED) {
            callback.onInitializationSucceeded();
        } else {
            callback.onInitializationFailed("Prebid SDK initialization failed: " + status + (status.b != null ? " " + status.b : ""));
        }
    }
}
