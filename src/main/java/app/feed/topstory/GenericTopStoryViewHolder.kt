/*
 * Shows one generic top-story card whose badge icon, title text and rating chip depend on the
 * story's type. The holder inflates the card layout and binds its child views by hand into a
 * binding. bindItem starts a background coroutine for the item and, on the calling thread, sets
 * the icon and text for the type. A new bind cancels the coroutine left by the previous one.
 */
package app.feed.topstory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.api.AnalyticsTracker
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.MultiViewHolder
import app.feed2.StableMultiAdapter.StableItem
import com.google.android.material.chip.Chip
import com.soltator.activityfeed.R
import com.soltator.databasemanager.vivinomodels.Activity
import com.soltator.jsonModels.TopStory
import databinding.GenericTopStoryItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GenericTopStoryViewHolder(stableMultiAdapter: StableMultiAdapter,
                                parent: ViewGroup,
                                private val tracker: AnalyticsTracker,
                                val showPremium: Boolean,
) :
    MultiViewHolder<StableItem, androidx.viewbinding.ViewBinding> (
        stableMultiAdapter,
        LayoutInflater.from(parent.context).inflate(LAYOUT, parent, false).asGenericTopStoryItemBinding(),
        ){
    /**
     * Coroutine from the latest bind; cancelled at the start of the next bindItem so work for an
     * item no longer shown is asked to stop.
     */
    private var bindJob: Job? = null

    init {
        binding.root.setOnClickListener {

        }
    }
    /**
     * The cast throws ClassCastException for any item that is not a TopStory. The coroutine and
     * the type switch below run independently: the switch finishes on the caller's thread without
     * waiting for the job.
     */
    override fun bindItem(item: StableItem) {
        val topStory = item as TopStory
        bindJob?.cancel()
        bindJob = CoroutineScope(Dispatchers.IO).launch {
            GenericTopStoryBindCoroutine(topStory, this@GenericTopStoryViewHolder);
        }

        val bindingGenericItem = binding as GenericTopStoryItemBinding
        // Each handled type sets rating visibility, badge drawable and title together; types
        // outside the three cases fall to else and leave these views as they were.
        when(topStory.type){
            TopStory.Type.AMAZING_WINE->{
                bindingGenericItem.rating.visibility = View.VISIBLE
                setIconAndText(bindingGenericItem,
                    R.drawable.ic_friend_20dp,
                    binding.root.resources.getString(R.string.drank_an_amazing_wine))
            }
            TopStory.Type.CELEBRATE_USER->{
                bindingGenericItem.rating.visibility = View.GONE
                // CELEBRATE_USER requires activityItems[0] to be an Activity; its context
                // parameter value is turned into an ordinal string, which fills the
                // celebrate_x_rating text together with the subject's alias.
                val ordinal = (topStory.activityItems[0] as Activity).context.parameters.value
                val ordinalString = com.soltator.helpers.TextAndDateUtils.getOrdinalSuffix(ordinal)

                setIconAndText(bindingGenericItem,
                    R.drawable.ic_badge_rate_20dp,
                        bindingGenericItem.root.resources.getString(R.string.celebrate_x_rating,
                            (topStory.activityItems[0] as Activity).subject.alias,
                        ordinalString))
            }
            TopStory.Type.POPULAR_REVIEW->{
                bindingGenericItem.rating.visibility = View.GONE
                setIconAndText(bindingGenericItem,
                    R.drawable.ic_badge_comment_20dp,
                    binding.root.resources.getString(R.string.wrote_popular_review))
            }
            else -> {}
        }
    }

    /**
     * Sets the badge from a drawable resource id and the title from an already resolved string;
     * AppCompatResources is used so vector drawables also load on older API levels.
     */
    private fun setIconAndText(bindingGenericItem: GenericTopStoryItemBinding, id: Int, s: String) {
        bindingGenericItem.badge.setImageDrawable(
            AppCompatResources.getDrawable(
                bindingGenericItem.root.context,
                id
            )
        )
        bindingGenericItem.title.text = s
    }

    companion object {
        @LayoutRes
        @JvmField val LAYOUT: Int = R.layout.generic_top_story_item;

        /**
         * Unlike the CrazyTopStoryViewHolder binding, this one keeps badge and rating, which the
         * type switch needs; any missing or wrongly typed view makes construction throw.
         */
        private fun View.asGenericTopStoryItemBinding(): GenericTopStoryItemBinding {
            val alias = ViewBindings.findChildViewById<View>(this, R.id.alias) as TextView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.alias)}")
            val badge = ViewBindings.findChildViewById<View>(this, R.id.badge) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.badge)}")
            val label = ViewBindings.findChildViewById<View>(this, R.id.label) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.label)}")
            val labelContainer = ViewBindings.findChildViewById<View>(this, R.id.label_container) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.label_container)}")
            val premiumBadge = ViewBindings.findChildViewById<View>(this, R.id.premium_badge) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.premium_badge)}")
            val rating = ViewBindings.findChildViewById<View>(this, R.id.rating) as Chip? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.rating)}")
            val title = ViewBindings.findChildViewById<View>(this, R.id.title) as TextView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.title)}")
            val user = ViewBindings.findChildViewById<View>(this, R.id.user) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.user)}")
            // The root must be a CardView; arguments follow the binding constructor's order.
            return GenericTopStoryItemBinding(this as CardView, alias, badge, label, labelContainer, premiumBadge, rating, title, user)
        }
    }
}
