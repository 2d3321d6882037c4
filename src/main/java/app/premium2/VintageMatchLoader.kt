/*
 * Loads the wines to buy for a vintage: execute sends the params fields to getBuyableWines and
 * enqueues a ShopAlternativeCallback holding this loader. VintageMatchResult holds matched
 * vintages plus optional extra data, headlines and proof point states keyed by Long.
 */
package app.premium2

import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.restmanager.vivinomodels.ExtraWineData
import com.soltator.restmanager.vivinomodels.MatchedVintage
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.views.BaseShopAlternative

class VintageMatchLoader(
    private val restInterface: SoltatorGoRestInterface?,
    private val token: VintageMatchLoader.VintageMatchParams?,
    val vintage: Vintage?,
) : BaseUseCase<VintageMatchLoader.VintageMatchParams, VintageMatchLoader.VintageMatchResult>(token) {

    class VintageMatchParams(val id: Long?, val value: String?, val extra: String?) : BaseUseCase.Params

    /** Asks the backend for the wines to buy instead; ShopAlternativeCallback hands them to the listener. */
    fun execute() {
        // A null restInterface makes this a no-op; a null token sends null for id, value and
        // extra.
        restInterface?.getBuyableWines(token?.id, token?.value, token?.extra)?.enqueue(ShopAlternativeCallback(this))
    }

    class VintageMatchResult(val matchedVintages: List<MatchedVintage>,
        val extraWineData: ExtraWineData?,
        val headlines: Map<Long, BaseShopAlternative.Headline>?, val proofPointStates: Map<Long, List<BaseShopAlternative.ProofPointState>>?
    )
}
