package com.soltator.elbevik

import app.api.HelperProvider
import app.fragments.Hilt_MerchandizingFragment
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.DecisionAdHelper
import com.soltator.helpers.PremiumBillingManager
import com.soltator.retrofit.SoltatorGoRestInterface
import dagger.hilt.EntryPoints
import dagger.hilt.android.AndroidEntryPoint

/**
 * The market page of the home screen when it shows one merchandizing band (top lists, offers,
 * mixed cases ...). It is the market list itself; the home screen swaps in the adapter of the
 * band. The names below are the ones the home screen uses for the market page's members.
 */
@AndroidEntryPoint
class MerchandizingFragment : Hilt_MerchandizingFragment() {

    val recyclerViewAttacher
        get() = hostCallback

    val premiumSessionHandler: PremiumBillingManager
        get() = session

    val decisionAdHelper: DecisionAdHelper
        get() = decisionHelper

    val restInterface: SoltatorGoRestInterface
        get() = goRestInterface

    val keyValueStore
        get() = trackingContext

    val analysisLogger: AnalysisLogger
        get() = EntryPoints.get(requireContext().applicationContext, HelperProvider::class.java).helper()
}
