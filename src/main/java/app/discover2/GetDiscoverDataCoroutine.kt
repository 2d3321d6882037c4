/*
 * Suspend-callable wrapper that builds the default discover sections from the stream and posts
 * them to the view model's sections LiveData as a success result. postValue is used, so this may
 * run on a background dispatcher.
 */
package app.discover2

import com.soltator.helpers.Result
import com.soltator.wineexplorer.viewmodels.DiscoverSectionViewModel
import kotlinx.coroutines.CoroutineScope
import java.io.InputStream

class GetDiscoverDataCoroutine(
    private val viewModel: DiscoverSectionViewModel,
    private val stream: InputStream
) {
    // no-op on failure
            suspend operator fun invoke(scope: CoroutineScope) {
                try {
                    viewModel.sections.postValue(Result.Success(viewModel.getDiscoverySectionDefault(stream)))
                } catch (t: Throwable) {
                    // ignore
                }
            }
}
