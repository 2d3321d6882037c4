package ads

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.soltator.helpers.DecisionAdHelper
import org.prebid.mobile.api.original.OnFetchDemandResult

/**
 * Receives a Prebid demand fetch for one native ad: the loader to run, the request carrying the
 * bid, and the helper that builds a plain request when no bid came back.
 */
class AdDemandCallback(
    val adLoader: AdLoader,
    val request: AdRequest,
    val helper: DecisionAdHelper
) : OnFetchDemandResult
