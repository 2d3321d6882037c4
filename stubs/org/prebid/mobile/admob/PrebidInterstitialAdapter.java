// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): its AdMob interstitial adapter, named in request extras.
package org.prebid.mobile.admob;

public final class PrebidInterstitialAdapter extends PrebidBaseAdapter {
}
