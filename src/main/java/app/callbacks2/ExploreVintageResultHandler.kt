/*
 * Applies the result of a checkout price lookup for one vintage to the explore results adapter and
 * refreshes only that vintage's row. A non-null price is cached in checkoutPrices, while a null
 * result marks the vintage in dealIds instead.
 */
package app.callbacks2

import androidx.collection.LongSparseArray
import com.soltator.activities.SortAndFilterExploreResultsActivity
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend

class ExploreVintageResultHandler(val activity : SortAndFilterExploreResultsActivity, val vintage: Vintage) : (CheckoutPriceBackend?) -> Unit {
    override fun invoke(priceBackend: CheckoutPriceBackend?) {
        activity.exploreSearchResultsAdapter.let { adapter ->
            val index = adapter.indexOfVintage(vintage.id)
            if (priceBackend != null) {
                if (index >= 0) {
                    // The first price stored for an id is kept, and a later result for the same id
                    // causes no rebind.
                    if (adapter.checkoutPrices.get(vintage.id) == null) {
                        val temp = LongSparseArray<CheckoutPriceBackend>(1)
                        temp.put(vintage.id, priceBackend)

                        adapter.checkoutPrices.putAll(temp)
                        adapter.notifyItemChanged(index)
                    }
                }
            } else {
                // The membership check keeps dealIds free of duplicates and skips a redundant row
                // update when the callback fires twice.
                if (index >= 0 && vintage.id !in adapter.dealIds) {
                    adapter.dealIds.add(vintage.id)
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }
}
