/*
 * Fetches merchants for the given ids and returns the response body, or an empty list if the
 * response is unsuccessful, has a null body or throws.
 */
package app.discover2

import com.soltator.wineexplorer.viewmodels.DiscoverSectionViewModel
import kotlinx.coroutines.CoroutineScope

class FetchMerchantCoroutine(
    private val viewModel: DiscoverSectionViewModel,
    private val merchantIds: List<Long>
) {

    suspend operator fun invoke(p1: CoroutineScope): Any? = try {
        // execute() blocks the calling thread, so the caller should invoke this on a background
        // dispatcher.
        val result = viewModel.api.getMerchants(merchantIds).execute()
        if (result.isSuccessful) result.body() ?: emptyList<Any>() else emptyList<Any>()
    } catch (t: Throwable) {
        t.message
        emptyList<Any>()
    }
}
