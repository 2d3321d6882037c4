package app.elbevik

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The coroutine body UpsellingActivity launches: publishes the stored Plus plan on the view model. */
class PlusSubscriptionCoroutine(private val viewModel: UpsellingViewModel) : suspend (CoroutineScope) -> Unit {
    /** The form that launch() takes; the completion is the launch-time continuation, unused. */
    constructor(viewModel: UpsellingViewModel, completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.plusSubscriptionCoroutine()
    }
}
