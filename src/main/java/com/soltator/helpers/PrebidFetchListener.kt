/*
 * Continues an interstitial load once Prebid has fetched header-bidding demand. The manager's
 * loadAd runs in every case, but only a SUCCESS result passes the prepared AdRequest; any other
 * result, null included, passes null.
 */
package com.soltator.helpers

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.soltator.jsonModels.DecisionResponse
import java.util.Objects
import kotlin.jvm.internal.Ref
import org.prebid.mobile.api.data.FetchDemandResult
import org.prebid.mobile.api.mediation.listeners.OnFetchCompleteListener

class PrebidFetchListener(val manager: InterstitialAdManager, val context: Context, val adUnitId: String, val decisionResponse: DecisionResponse, val request: Ref.ObjectRef<AdRequest?>) : OnFetchCompleteListener {
    /**
     * Wraps a plain AdRequest in a Ref.ObjectRef. Because element is read only when the fetch
     * completes, a shared ref changed in the meantime passes its latest request.
     */
    constructor(manager: InterstitialAdManager, context: Context, adUnitId: String, decisionResponse: DecisionResponse, request: AdRequest?) :
        this(manager, context, adUnitId, decisionResponse, Ref.ObjectRef<AdRequest?>().also { it.element = request })

    override fun onComplete(fetchDemandResult: FetchDemandResult?) {
        Objects.toString(fetchDemandResult)
        if (FetchDemandResult.SUCCESS == fetchDemandResult) {
            manager.loadAd(context, adUnitId, decisionResponse, request.element)
        } else {
            manager.loadAd(context, adUnitId, decisionResponse, null)
        }
    }
}
