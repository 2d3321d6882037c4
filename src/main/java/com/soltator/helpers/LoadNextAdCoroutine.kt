/*
 * Requests interstitial ad decisions from a remote decision service and starts loading the ads
 * they name, using the InterstitialAdManager's api, kvs, analysis and billing. Once the
 * DecisionAdHelper gate passes, the request runs synchronously. The first decision of each
 * placement is then routed: external interstitials go to a Prebid direct unit, a Prebid mediation
 * unit feeding an AdMob request, or the manager's loadAd, all on the main thread. Interstitial
 * decisions go to applyDecision. Failures are only logged or swallowed, and manager.videoAd is
 * cleared when invoke ends.
 */
package com.soltator.helpers

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.DTBAdUtil
import com.google.android.gms.ads.AdRequest
import com.soltator.jsonModels.DecisionRequest
import com.soltator.jsonModels.DecisionRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.prebid.mobile.AdSize
import org.prebid.mobile.admob.AdMobMediationInterstitialUtils
import org.prebid.mobile.admob.PrebidInterstitialAdapter
import org.prebid.mobile.api.data.AdUnitFormat
import org.prebid.mobile.api.mediation.MediationInterstitialAdUnit
import org.prebid.mobile.api.rendering.InterstitialAdUnit
import app.defaults.UserHelper
import java.util.EnumSet

/**
 * Because invoke is an operator, an instance is run by calling it like a function from a
 * coroutine.
 */
class LoadNextAdCoroutine(private val manager: InterstitialAdManager, private val context: Context) {

    /**
     * Requests interstitial decisions and loads the first ad of each placement.
     */
    suspend operator fun invoke() {
        try {
            manager.run {
                val userId = UserHelper.getUserId(kvs)
                val ad = DecisionAdHelper
                // When this gate is false, no request is made and only a log line is written.
                if (ad.showInterstitialAdOnPDP(kvs, analysis, billing)) {
                    // The body carries the user id, premium flag and stored segment keys, plus the
                    // PDP interstitial requests; execute() is blocking, so it holds the thread the
                    // coroutine runs on until the response arrives.
                    val response = api.requestAds(
                            "https://promotions.adserver.example/v2/decision",
                            DecisionRequestBody.getDecisionRequestBody(
                                    DecisionRequestBody.User(
                                            userId,
                                            billing.isPremium(),
                                            kvs.getKeys("segments")),
                                    null,
                                    DecisionRequest.getInterstitialForPDPDecisionRequests()
                            ),
                            com.soltator.retrofit.ApiClient.getStateCode()
                    ).execute()

                    // A non-successful response is only logged.
                    if (response.isSuccessful) {
                        response.body()?.let { responseDecisionResponseBody ->
                            if (responseDecisionResponseBody.placementsMap == null) {
                                Log.d(tag, "no data to process")
                                // This return leaves invoke itself, since let is inline, and the
                                // finally block still runs.
                                return
                            }
                            // Only the first decision of each placement is used, and the index is
                            // ignored.
                            responseDecisionResponseBody.placementsMap?.values?.forEachIndexed { _, responses ->
                                responses?.firstOrNull()?.let { decisionResponseList ->
                                    if ((DecisionRequestBody.Companion.Type.EXTERNAL.value == decisionResponseList.type
                                                    && DecisionRequestBody.Companion.Type.INTERSTITIAL.value == decisionResponseList.external?.type)) {
                                        // invoke does not wait for these launches, so the finally
                                        // block can run before the ads start loading.
                                        CoroutineScope(Dispatchers.Main).launch {
                                            if ((DecisionRequestBody.Companion.Type.EXTERNAL.value == decisionResponseList.type
                                                            && DecisionRequestBody.Companion.Type.INTERSTITIAL.value == decisionResponseList.external?.type)) {

                                                // Direct integration needs both this config check
                                                // and a prebidConfigId; its listener takes over, and
                                                // return@launch skips the mediation path.
                                                if (kotlin.jvm.internal.p_2.isTweakOnStrict(analysis, ConfigKey.prebid_interstitial_direct_integration)
                                                        && !decisionResponseList.external?.prebidConfigId.isNullOrEmpty()) {
                                                    val interstitialAdUnit = InterstitialAdUnit(context, decisionResponseList.external?.prebidConfigId)
                                                    interstitialAdUnit.setInterstitialAdUnitListener(InterstitialAdListener(context, manager, decisionResponseList))
                                                    interstitialAdUnit.loadAd()
                                                    return@launch
                                                }
                                                val externalExtra = decisionResponseList.external
                                                val adUnitId = externalExtra?.adUnitId
                                                // Without an adUnitId, nothing is loaded for this
                                                // placement.
                                                if (!adUnitId.isNullOrEmpty()) {
                                                    var mediationInterstitialAdUnit: MediationInterstitialAdUnit? = null
                                                    var adRequest: AdRequest? = null
                                                    // The mediation unit and AdRequest are built only
                                                    // when a prebidConfigId exists; otherwise both stay
                                                    // null and the plain loadAd path is used.
                                                    if (!(decisionResponseList.external?.prebidConfigId.isNullOrEmpty())) {
                                                        val extras = Bundle()
                                                        // The same extras Bundle object is given both to the
                                                        // AdRequest and to AdMobMediationInterstitialUtils.
                                                        val builder = AdRequest.Builder().addNetworkExtrasBundle(PrebidInterstitialAdapter::class.java, extras)
                                                        // An Amazon slot id adds a second extras bundle for
                                                        // the APS custom event on the same request.
                                                        if (!(decisionResponseList.external?.amazonSlotId.isNullOrEmpty())) {
                                                            builder.addNetworkExtrasBundle(APSAdMobCustomEvent::class.java,
                                                                    DTBAdUtil.createAdMobInterstitialRequestBundle(decisionResponseList.external?.amazonSlotId))
                                                        }
                                                        adRequest = builder.build()
                                                        // An experiment value of "on" picks a fixed ad size;
                                                        // any other value, including none, requests the
                                                        // banner and video formats.
                                                        mediationInterstitialAdUnit = if ("on" == analysis.getValue(ConfigKey.prebid_interstitial_size_experiment.toString())) {
                                                            MediationInterstitialAdUnit(context, decisionResponseList.external?.prebidConfigId, AdSize(70, 50), AdMobMediationInterstitialUtils(extras))
                                                        } else {
                                                            MediationInterstitialAdUnit(context, decisionResponseList.external?.prebidConfigId, EnumSet.of(AdUnitFormat.BANNER, AdUnitFormat.VIDEO), AdMobMediationInterstitialUtils(extras))
                                                        }
                                                    }

                                                    if (mediationInterstitialAdUnit != null) {
                                                        // The fetch listener gets the adUnitId and the
                                                        // prepared AdRequest.
                                                        mediationInterstitialAdUnit.fetchDemand(PrebidFetchListener(manager, context, adUnitId, decisionResponseList, adRequest))
                                                    } else {
                                                        loadAd(context, adUnitId, decisionResponseList, null)
                                                    }
                                                }
                                            }
                                        }
                                    } else if (DecisionRequestBody.Companion.Type.INTERSTITIAL.value == decisionResponseList.type && decisionResponseList.interstitial != null) {
                                        applyDecision(decisionResponseList)
                                    } else {
                                        Log.d(tag, "no condition matched")
                                    }
                                } ?: Log.d(tag, "decisionResponseList?.firstOrNull() is null")
                            }

                            // Returns after every placement has been routed, which skips the log
                            // below.
                            return
                        }
                        // Reached only when the successful response has no body.
                        Log.d(tag, "no data to process")
                    } else {
                        Log.d(tag, "else responseDecisionResponseBody.isSuccessful")
                    }
                } else {
                    Log.d(tag, "else SoltatorAdHelper.showInterstitialAdOnPDP")
                }
            }
        } catch (t: Throwable) {
            // Failures are ignored.
        } finally {
            // Runs after success, early return or a swallowed throwable alike.
            manager.videoAd = null
        }
    }
}
