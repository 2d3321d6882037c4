package app.viewmodels2

import com.soltator.dialogfragments.premium.ReactionsReasonBottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Coroutine bodies that callers hand to launch(): each runs one of the view models' suspend
// steps. The trailing completion argument is the launch-time continuation, always null here.

/** Reads the cached feed activities and posts them grouped. */
class LoadActivitiesCoroutine(
    private val viewModel: HomeFeedViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadActivities()
}

class LoadCachedActivitiesCoroutine(
    private val viewModel: HomeFeedViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadCachedActivities()
}

class LoadTopStoriesCoroutine(
    private val viewModel: HomeFeedViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadTopStories()
}

/** Tracks that the feed was shown, with the source that opened it. */
class TrackScreenShowCoroutine(
    private val viewModel: HomeFeedViewModel,
    private val source: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.trackScreenShow(source)
}

/** Fetches the user's latest wine preferences for a region, then sends the reaction signal. */
class FetchLatestPreferenceCoroutine(
    private val viewModel: ReactionsViewModel,
    private val userId: Long,
    private val regionId: Number,
    private val reaction: ReactionsReasonBottomSheetDialogFragment.ReactionReasonType,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.fetchLatestPreferenceAndSendSignal(userId, regionId.toLong(), reaction)
}

/** Requests the vintage's details for the reactions sheet; the reply arrives asynchronously. */
class FetchVintageDetailsCoroutine(
    private val viewModel: ReactionsViewModel,
    private val vintageId: Long?,
    private val etag: String?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.fetchVintageDetails(vintageId, etag)
}
