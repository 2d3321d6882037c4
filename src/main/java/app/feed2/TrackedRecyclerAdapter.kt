/*
 * Builds the view holders for top-story cards. Each holder receives this adapter and the analytics
 * tracker; two also receive the flag and one receives the activity, kept as a Context.
 */
package app.feed2

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.AnalyticsTracker
import app.feed.topstory.CrazyTopStoryViewHolder
import app.feed.topstory.GenericTopStoryViewHolder
import app.feed.topstory.SameTopStoryViewHolder

class TrackedRecyclerAdapter(val tracker: AnalyticsTracker, activity: FragmentActivity, val flag: Boolean) : StableMultiAdapter() {

	val context: Context

	init {
		context = activity
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StableMultiAdapter.MultiViewHolder<out StableMultiAdapter.StableItem, out androidx.viewbinding.ViewBinding> {
		// viewType is the holder's layout id. The generic and crazy holders get the flag, and the
		// same holder gets the context instead. Any other id throws RuntimeException.
		return when (viewType) {
			GenericTopStoryViewHolder.LAYOUT -> GenericTopStoryViewHolder(this, parent, tracker, flag)
			CrazyTopStoryViewHolder.LAYOUT -> CrazyTopStoryViewHolder(this, parent, tracker, flag)
			SameTopStoryViewHolder.layoutId -> SameTopStoryViewHolder(this, parent, tracker, context)
			else -> throw RuntimeException("Undefined View Type!")
		}
	}
}
