package app.dispatch3

import android.os.Handler
import android.os.Looper
import app.feed2.FeedAdapter
import com.soltator.jsonModels.ActivityItem

/**
 * Delivers loaded feed items to [adapter]. A refresh replaces the adapter's callback with a new
 * one and cancels the old, so a load still running for the old feed adds nothing.
 */
class AdapterCallback(private val adapter: FeedAdapter) {
    @Volatile
    var cancelled = false
        private set

    fun cancel() {
        cancelled = true
    }

    /** Adds the items on the main thread, skipping ids the feed already showed. */
    fun onItems(items: List<ActivityItem>) {
        Handler(Looper.getMainLooper()).post {
            if (cancelled) {
                return@post
            }
            synchronized(adapter) {
                val start = adapter.itemCount
                var added = 0
                for (item in items) {
                    if (item.id == null || adapter.seenIds.add(item.id)) {
                        adapter.addItem(item)
                        added++
                    }
                }
                adapter.notifyItemRangeInserted(start, added)
            }
        }
    }
}
