package app.discover2

import com.soltator.helpers.Result
import com.soltator.wineexplorer.viewmodels.DiscoverSectionViewModel
import kotlinx.coroutines.CoroutineScope
import java.io.InputStream

/**
 * Posts the defaults parsed from stream. A parse error is swallowed, so sections keeps its
 * previous value and no error state is posted.
 */
class GetDiscoverDataCoroutine(
    private val viewModel: DiscoverSectionViewModel,
    private val stream: InputStream
) : suspend CoroutineScope.() -> Unit {
    // no-op on failure
            override suspend fun invoke(scope: CoroutineScope) {
                try {
                    viewModel.sections.postValue(Result.Success(viewModel.parseDefaultSections(stream)))
                } catch (t: Throwable) {
                    // ignore
                }
            }
}
