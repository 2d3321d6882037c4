/*
 * Creates and binds the view holder for the same-wine top story card. The companion inflates the
 * layout and builds SameTopStoryBinding by hand, throwing when a required child view is missing.
 * The click listener is attached once at construction. Each bindItem call cancels the previous
 * bind job, then launches SameTopStoryBindCoroutine on Dispatchers.IO, which also writes
 * vintageId.
 */
package app.feed.topstory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.api.AnalyticsTracker
import app.feed2.StableMultiAdapter
import com.google.android.exoplayer2.ui.i_2
import com.google.android.material.chip.Chip
import com.soltator.activityfeed.R
import com.soltator.jsonModels.TopStory
import com.soltator.views.FriendsView
import databinding.SameTopStoryBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * # SameTopStoryViewHolder
 *
 * This ViewHolder holds the view for one of the `TopStory` posts.
 * This is a subclass of the `StableMultiAdapter.MultiViewHolder`.
 *
 * Vintage ID is stored in the holder.
 *
 * @property vintageId the ID of Vintage
 */
class SameTopStoryViewHolder(adapter: StableMultiAdapter, parent: ViewGroup, val tracker: AnalyticsTracker, context: Context) : StableMultiAdapter.MultiViewHolder<TopStory, SameTopStoryBinding>(adapter, createBinding(parent))
{

	companion object
	{
		// Exposes the layout resource that createBinding inflates.
		@JvmField val layoutId : Int = R.layout.same_top_story_item
		private fun createBinding(viewGroup: ViewGroup): SameTopStoryBinding
		{
			// Inflated with the parent for layout params but not attached; attaching is left to
			// the caller.
			val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.same_top_story_item, viewGroup, false)
			// Nullable casts turn a missing id into null instead of failing here; a view of the
			// wrong type would still throw ClassCastException.
			val friendsView: FriendsView? = ViewBindings.findChildViewById<View>(view, R.id.friends_view) as FriendsView?
			val label: ImageView? = ViewBindings.findChildViewById<View>(view, R.id.label) as ImageView?
			val labelContainer: FrameLayout? = ViewBindings.findChildViewById<View>(view, R.id.label_container) as FrameLayout?
			val rating: Chip? = ViewBindings.findChildViewById<View>(view, R.id.rating) as Chip?
			val title: TextView? = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
			if (friendsView == null) throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.friends_view)}")
			// Any missing required view throws a NullPointerException naming its resource, so a
			// layout that lacks one fails when the holder is created rather than later during
			// binding.
			if (label == null) throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.label)}")
			else if (labelContainer == null) throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.label_container)}")
			else if (rating == null) throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rating)}")
			else if (title == null) throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.title)}")
			else
			{
				// The root view is cast to CardView, so the layout's root must be a CardView.
				return SameTopStoryBinding(view as CardView, friendsView, label, labelContainer, rating, title)
			}
		}
	}



	/**
	 * Holds vintage_id of the last bound story's stored vintage, or 0 when none matched; it is
	 * written from the IO coroutine.
	 */
	var vintageId  = 0L

	/**
	 * Keeps the running bind so a rebind can cancel it; without this, a recycled holder could
	 * receive late updates from an earlier story.
	 */
	private var bindJob: Job? = null

	/**
	 * The click listener gets this holder and the context once, instead of being set again on each
	 * bind.
	 */
	init
	{
		(binding as SameTopStoryBinding).cardView.setOnClickListener(i_2(8, this, context))
	}

	override fun bindItem(data: TopStory)
	{
		// Cancellation is cooperative: the earlier coroutine stops at its next suspension point,
		// such as its next withContext, so its remaining updates are skipped.
		bindJob?.cancel()
		// A fresh CoroutineScope is made per bind, so the job is not tied to any lifecycle; only
		// the cancel above stops it.
		bindJob = CoroutineScope(Dispatchers.IO).launch {
			SameTopStoryBindCoroutine(this@SameTopStoryViewHolder, data)
		}
	}

}
