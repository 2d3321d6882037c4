/*
 * Runs one of several small deferred actions chosen by type, each reading its inputs from the
 * untyped slots first, second and third, cast to what that branch expects. The branches register
 * or swap observers, settle a pending fragment operation, update an analytics media period queue,
 * post search hits to the UI thread, replace one list item in place, or show a notification. Any
 * type not matched by 0 to 5 falls through to the notification branch.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks

import android.os.Parcelable
import adventure.binders.ExploreBinder
import app.dispatch3.WineHitDetailsLoader
import app.dispatch.DispatchRunnable
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.Observable
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.source.MediaSource
import app.callbacks4.SearchAllSoltatorFragment2
import app.search2.WineHitItem
import app.search2.AlgoliaSearch
import app.ixtarel.SelneNiaChapterAdapter
import com.soltator.firebase.FcmListenerService
import com.soltator.models.ChapterContentItemBase
import com.soltator.models.Explore
import com.soltator.workers.ScheduleNotificationWorker
import java.util.concurrent.Executor

/** Runs one of several captured actions, selected by [type]. */
class TaskRunnable(
    val type: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Runnable {

    override fun run() {
        when (type) {
            0 -> (first as Observable<Any?>).addObserver(second as Executor, third as Observable.Observer<Any?>)
            // observeForever is not tied to a lifecycle, so the old observer is removed first to
            // avoid two live observers; a null old observer means the new one is only added.
            1 -> {
                val holder = first as LiveDataObservable<Any?>
                val oldObserver = second as androidx.lifecycle.Observer<LiveDataObservable.Result<Any?>>?
                val newObserver = third as androidx.lifecycle.Observer<LiveDataObservable.Result<Any?>>
                val mutableLiveData = holder.mLiveData
                if (oldObserver != null) {
                    mutableLiveData.removeObserver(oldObserver)
                }
                mutableLiveData.observeForever(newObserver)
            }
            2 -> {
                val list = first as MutableList<androidx.fragment.app.SpecialEffectsController.Operation>
                val operation = second as androidx.fragment.app.SpecialEffectsController.Operation
                // The contains check applies the final state only while the operation is still
                // pending in the list. Once another path has removed it, this branch does nothing.
                if (list.contains(operation)) {
                    list.remove(operation)
                    // The container changes: the fragment's view takes the operation's final state.
                    val view = operation.fragment.view
                    if (view != null) {
                        operation.finalState.applyState(view, view.parent as android.view.ViewGroup)
                    }
                }
            }
            3 -> {
                val innerHolder = first as AnalyticsCollector
                // The builder is built here, on the thread running this runnable, so the queue is
                // frozen at that moment.
                val builder = second as com.google.common.collect.ImmutableList.Builder<MediaSource.MediaPeriodId>
                val selectedKey = third as MediaSource.MediaPeriodId?
                // The analytics collector takes the new media period queue and the reading period.
                innerHolder.updateMediaPeriodQueueInfo(builder.build(), selectedKey)
            }
            4 -> {
                val fragment = first as SearchAllSoltatorFragment2
                val results = second as List<AlgoliaSearch.WineRecord>?
                val query = third as String?
                val hits = ArrayList<WineHitItem>()
                // Null results still post an empty hit list instead of skipping the update, and
                // each hit keeps the query it came from. If the fragment has no activity, the hits
                // are dropped.
                if (results != null) {
                    for (result in results) {
                        hits.add(WineHitItem(result, query, WineHitDetailsLoader(fragment, 6)))
                    }
                }
                fragment.activity?.runOnUiThread(app.dispatch.DispatchRunnable2(15, fragment, hits))
            }
            5 -> {
                val exploreBinder = first as ExploreBinder
                val explore = second as Explore
                val replacement = third as List<ChapterContentItemBase>
                val pair = exploreBinder.adLoader as com.amazon.aps.ads.a_2
                val chapterAdapter = pair.c as SelneNiaChapterAdapter
                val selneNiaHost = pair.d as SelneNiaChapterAdapter.SelneNiaHost
                // Runs under the adapter's lock and only while the adapter is attached to a
                // RecyclerView. The index is taken before removal, so the replacement lands where
                // the explore item was: items [A, E, B] with replacement [X, Y] become [A, X, Y,
                // B].
                synchronized(chapterAdapter) {
                    if (chapterAdapter.recyclerView != null) {
                        val currentItems = chapterAdapter.getItems()
                        val index = (currentItems as ArrayList<*>).indexOf(explore)
                        val arrayList = ArrayList(currentItems)
                        arrayList.remove(explore)
                        arrayList.addAll(index, replacement)
                        // Keep the scroll position across the item replacement.
                        val onSaveInstanceState: Parcelable? = selneNiaHost.getRecyclerView().layoutManager!!.onSaveInstanceState()
                        chapterAdapter.replaceItems(arrayList)
                        selneNiaHost.getRecyclerView().layoutManager!!.onRestoreInstanceState(onSaveInstanceState)
                    }
                }
            }
            else -> {
                // Uses the worker's context to show the notification and passes second and third
                // through unchanged; third must be a non-null map or the cast fails.
                val scheduleNotificationWorker = first as ScheduleNotificationWorker
                FcmListenerService.showNotification(scheduleNotificationWorker.context, second as String?, third as Map<String, String>)
            }
        }
    }
}
