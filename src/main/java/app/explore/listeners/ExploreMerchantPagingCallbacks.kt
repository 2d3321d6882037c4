package app.explore.listeners

import com.soltator.elbevik.dialogfragments.ExploreAllMerchantBottomSheetDialogFragment
import com.soltator.restmanager.vivinomodels.Facet
import com.soltator.views.PagingScrollHelper

/**
 * Loads the next page of the merchant sheet. The sheet keeps the ids still to load, so the page
 * number itself is not needed.
 */
class ExploreMerchantPagingCallbacks(
    private val fragment: ExploreAllMerchantBottomSheetDialogFragment,
    private val merchantFacet: Facet?,
) : PagingScrollHelper.Callbacks {
    override fun loadNextPage(page: Long) {
        fragment.loadMerchants(merchantFacet)
    }
}
