package app.adapters

import adapters.BaseAdapter2
import com.soltator.adapters.binders.vintagedetails.VisibleBinder
import com.soltator.jsonModels.SimilarWinesToBuy

/** A details section that holds the similar wines on sale once they are loaded. */
abstract class SimilarWinesBinder(host: BaseAdapter2) : VisibleBinder(host) {
    @JvmField
    var similarWinesToBuy: SimilarWinesToBuy? = null
}
