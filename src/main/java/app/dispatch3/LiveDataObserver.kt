/*
 * Routes LiveData emissions to one of six screen handlers chosen by [kind], casting [target] and
 * the emitted value to the types that handler expects. The story handler does the most work. On a
 * successful page it advances the paging offset and writes each story into the local database
 * inside one transaction. It then appends the built items to the adapter and closes the screen
 * when nothing is shown. The other handlers store a value, stop a refresh, record a feed position
 * and start reloads, update a profile header, or open a comment feed from a review response.
 */
package app.dispatch3

import android.content.Intent
import android.util.Log
import app.callbacks4.ActivityFeedFragment
import coroutines.CoroutineBuilders
import kotlinx.coroutines.Dispatchers
import reporting.ErrorReporter
import database.DatabaseHelper
import app.flags.ValueHolder
import retrofit2.Response
import app.paging.LoadState
import app.rating.Result
import app.viewmodels2.LoadActivitiesCoroutine
import app.viewmodels2.LoadTopStoriesCoroutine
import androidx.lifecycle.viewModelScope
import com.soltator.activities.CommentFeedActivity
import com.soltator.activities.RankActivity
import com.soltator.activities.StoriesActivity
import com.soltator.databasemanager.othermodels.ActivityObjectType
import com.soltator.databasemanager.vivinomodels.ViewToActivity
import com.soltator.fragments.ProfileHostFragment
import com.soltator.helpers.ActivityGrouper
import com.soltator.helpers.ActivityHelpers
import com.soltator.jsonModels.ActivityItem
import com.soltator.jsonModels.StoryBackend
import com.soltator.jsonModels.WineClubSubscriptionInfo
import com.soltator.profile.UserProfileActivity
import com.soltator.restmanager.vivinomodels.ReviewBackend

class LiveDataObserver(
    val target: Any,
    val kind: Int,
) : androidx.lifecycle.Observer<Any?> {

    override fun onChanged(p0: Any?) {
        when (kind) {
            0 -> {
                (target as ValueHolder).setValue(p0)
            }

            // Refreshing stops only on a final SUCCESSFUL or FAILED state. Any other state, or a
            // null value, leaves the refresh running.
            1 -> {
                val activity = target as RankActivity
                val testAdapter = p0 as LoadState?
                if (LoadState.SUCCESSFUL.equals(testAdapter) || LoadState.FAILED.equals(testAdapter)) {
                    activity.viewModel.stopRefreshing()
                }
            }

            // A null result matches neither branch, so nothing happens.
            2 -> {
                val activity = target as StoriesActivity
                val result = p0 as Result<*>?
                val loadingHelper = activity.loadingHelper
                if (result is Result.Success) {
                    activity.binding.progress.hide()
                    loadingHelper.dismiss()
                    // The offset advances by a fixed page size of 25 on each successful page,
                    // whatever number of stories is returned or kept.
                    activity.offset += 25
                    @Suppress("UNCHECKED_CAST")
                    val body = result.body as List<StoryBackend>
                    val viewModel = activity.viewModel
                    val arrayList = ArrayList<ActivityItem>()
                    // All stories are written to the database inside one transaction
                    val outcome = runCatching {
                        DatabaseHelper.beginTransaction()
                        for (backend in body) {
                            // Stories without an activity are reported and skipped, so fewer items
                            // than stories may be added.
                            if (backend.activity == null) {
                                ErrorReporter.getInstance().recordException(Throwable("Story is missing activity"))
                                continue
                            }
                            val activity1 = DatabaseHelper.getActivityDao2().load(backend.activity.id)
                            val item = ActivityItem()
                            item.setObject(backend)
                            // When a stored activity row exists, it supplies the type, ids and
                            // time. Otherwise these come from the story itself, typed as a story.
                            if (activity1 != null) {
                                item.object_type = activity1.getObject_type()
                                item.object_id = activity1.getObject_id().toLong()
                                item.subject_id = activity1.getSubject_id().toLong()
                                item.occurred_at = activity1.getCreated_at()
                            } else {
                                item.object_type = ActivityObjectType.story
                                item.object_id = backend.id
                                item.subject_id = backend.userId
                                item.occurred_at = backend.createdAt
                            }
                            val activity2 = backend.activity
                            item.id = activity2.id
                            item.user_context = activity2.user_context
                            item.statistics = activity2.statistics
                            ActivityHelpers.store(item, ViewToActivity.ViewType.USER)
                            // The stored row has its statistics reloaded from the database after
                            // the item is stored, then saves itself.
                            if (activity1 != null) {
                                activity1.setActivityStatistics(DatabaseHelper.getActivityStatisticsDao2().load(activity1.getId()))
                                activity1.update()
                            }
                            arrayList.add(item)
                        }
                        DatabaseHelper.setTransactionSuccessful()
                    }
                    // endTransaction runs exactly once on either path, because the outcome is
                    // either a failure or a success. On failure, setTransactionSuccessful was
                    // never reached. Items built before the exception stay in the list and are
                    // still added to the adapter below.
                    val exceptionOrNull = outcome.exceptionOrNull()
                    if (exceptionOrNull != null) {
                        val message = "Exception while updating DB! Error:" + exceptionOrNull.message
                        Log.e(viewModel.tag, message)
                        DatabaseHelper.endTransaction()
                    }
                    if (outcome.isSuccess) {
                        DatabaseHelper.endTransaction()
                    }
                    for (activityItem in arrayList) {
                        activity.storiesAdapter.addItem(activityItem)
                    }
                    val adapter = activity.storiesAdapter
                    // The new range is taken to be at the end. With 10 items before and 3 added,
                    // the count is 13, so the range starts at 10 with size 3.
                    adapter.notifyItemRangeInserted(adapter.getItemCount() - arrayList.size, arrayList.size)
                    // The screen closes itself only when no story at all is shown.
                    if (activity.storiesAdapter.getItemCount() == 0) {
                        activity.supportFinishAfterTransition()
                    }
                } else if (result is Result.Failure) {
                    loadingHelper.dismiss()
                    activity.binding.progress.hide()
                    // The same empty check applies on failure, so a failed first page closes the
                    // screen, while a failed later page keeps the stories already shown.
                    if (activity.storiesAdapter.getItemCount() == 0) {
                        activity.supportFinishAfterTransition()
                    }
                }
            }

            3 -> {
                val fragment = target as ActivityFeedFragment
                @Suppress("UNCHECKED_CAST")
                val list = p0 as List<ActivityItem>
                // An empty list keeps the previous last activity id. Otherwise the final item's id
                // is recorded for the next page.
                if (!list.isEmpty()) {
                    fragment.lastActivityId = list[list.size - 1].id
                }
                fragment.adapter.addItems(ActivityGrouper.groupActivities(list))
                val viewModel = fragment.viewModel
                // Both reloads start on the IO dispatcher in the view model's scope, so they are
                // cancelled with the view model. They are launched only after the current items
                // are in the adapter.
                CoroutineBuilders.launch(
                    viewModel.viewModelScope,
                    Dispatchers.IO,
                    null,
                    LoadActivitiesCoroutine(viewModel, null),
                    2
                )
                val viewModel2 = fragment.viewModel
                CoroutineBuilders.launch(
                    viewModel2.viewModelScope,
                    Dispatchers.IO,
                    null,
                    LoadTopStoriesCoroutine(viewModel2, null),
                    2
                )
            }

            4 -> {
                val hostFragment = target as ProfileHostFragment
                // A null subscription is stored as well. The header update is scheduled after the
                // assignment, so it reads the new value.
                hostFragment.clubSubscription = p0 as WineClubSubscriptionInfo?
                hostFragment.scheduleHeaderUpdate()
            }

            else -> {
                // A null response restarts the app, and so does any outcome other than a
                // successful review with an activity. Otherwise the activity is stored, the
                // comment feed opens with its id and this screen finishes. The early return skips
                // the restart.
                val activity = target as UserProfileActivity
                val response = p0 as Response<*>?
                if (response == null) {
                    activity.restartApp()
                } else {
                    if (response.isSuccessful()) {
                        val review = response.body() as ReviewBackend
                        if (review.activity != null) {
                            val intent = Intent(activity, CommentFeedActivity::class.java)
                            ActivityHelpers.store(review.activity, null)
                            intent.putExtra("activity_id", review.activity.id)
                            activity.startActivity(intent)
                            activity.supportFinishAfterTransition()
                            return
                        }
                    }
                    activity.restartApp()
                }
            }
        }
    }
}
