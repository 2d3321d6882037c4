/*
 * Shows one top-story card in a feed list. The holder inflates the card layout, binds its child
 * views by hand and fills them on each bind. Binding runs in two steps: a database lookup keyed by
 * the story's first activity item on the IO dispatcher, then view updates on the main thread. The
 * pending job is kept so that a rebind cancels the previous one.
 */
package app.feed.topstory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.api.AnalyticsTracker
import database.DatabaseHelper
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.MultiViewHolder
import app.feed2.StableMultiAdapter.StableItem
import com.soltator.activityfeed.R
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.jsonModels.TopStory
import com.soltator.views.PicassoHelper
import databinding.CrazyTopStoryItemBinding
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CrazyTopStoryViewHolder(
    stableMultiAdapter: StableMultiAdapter,
    parent: ViewGroup,
    private val tracker: AnalyticsTracker,
    private val showPremium: Boolean,
) : MultiViewHolder<StableItem, androidx.viewbinding.ViewBinding> (
    stableMultiAdapter,
    LayoutInflater.from(parent.context).inflate(LAYOUT, parent, false).asCrazyTopStoryItemBinding(),
){
    /**
     * Holds the coroutine started by the latest bindItem call; bindItem cancels it before
     * launching another, so a load for an earlier item is asked to stop once this reused row shows
     * a new one.
     */
    private var bindJob: Job? = null

    init {
        binding.root.setOnClickListener {

        }
    }
    /**
     * The cast throws ClassCastException for any other StableItem. Everything shown comes from
     * activityItems[0]: its object_id picks the vintage and its subject supplies the alias,
     * profile image and premium flag, so an empty list throws inside the coroutine.
     */
    override fun bindItem(item: StableItem) {
        (item as TopStory).let {
            bindJob?.cancel()
            // A fresh scope on the IO dispatcher keeps the database query off the main thread.
            bindJob = CoroutineScope(Dispatchers.IO).launch {
                // Matches rows whose Id equals the first activity item's object_id; the !! asserts
                // that list() returned a list, and only the first match is used below.
                val userVintage =
                    DatabaseHelper.getUserVintageDao2().queryBuilder()
                        .where(UserVintageDao.Properties.Id.eq(item.activityItems[0].object_id))
                        .list()!!

                // With no matching vintage nothing is written, so the card keeps whatever its
                // views already show.
                if (userVintage.isNotEmpty()) {
                    val vintage = userVintage[0]
                    if (vintage != null) {
                        val wineLabel = vintage.labelScan
                        val wineLabel2 = vintage.local_vintage
                        val user = item.activityItems[0].subject
                        val userImage = user.wineImage

                        // Views may only be touched on the main thread, so the results are applied
                        // after switching back from IO.
                        withContext(Dispatchers.Main) {
                            with(binding as CrazyTopStoryItemBinding) {
                                alias.text = user.alias
                                // The label-scan image is preferred, with local_vintage's image as
                                // the fallback. If both are null, or the large variation is
                                // missing, the label is cleared.
                                val wineImage = if (wineLabel != null && wineLabel.wineImage != null) {
                                        wineLabel.wineImage
                                    } else {
                                        wineLabel2?.wineImage
                                    }
                                if(wineImage != null && wineImage.variation_large != null){
                                    Picasso.get().load(wineImage.variation_large)
                                        .fit().centerCrop()
                                        .into(label, null)
                                } else {
                                    // Cancelling first stops a still-running load from an earlier
                                    // bind from filling the label after it has been cleared.
                                    Picasso.get().cancelRequest(label)
                                    label.setImageDrawable(null)
                                }
                                // The profile picture gets the bordered transformation and is
                                // drawn into the user ImageView; when userImage is null this step
                                // is skipped.
                                if(userImage != null) {
                                    Picasso.get().load(userImage.variation_large)
                                        .fit()
                                        .centerCrop()
                                        .transform(PicassoHelper.borderedProfileImageTransformation)
                                        .into(this.user, null)
                                }

                                // The badge is only made visible here, and only when both the
                                // user's flag and the holder's showPremium are true.
                                if (user.is_premium && showPremium) {
                                    premiumBadge.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    companion object {
        @LayoutRes
        @JvmField val LAYOUT: Int = R.layout.crazy_top_story_item;

        // The badge view is required by the layout but not kept in the binding.
        private fun View.asCrazyTopStoryItemBinding(): CrazyTopStoryItemBinding {
            // Each lookup throws NullPointerException naming the missing id, and the nullable cast
            // throws ClassCastException for a view of another type, so a layout mismatch fails
            // when the holder is created rather than at bind time.
            val alias = ViewBindings.findChildViewById<View>(this, R.id.alias) as TextView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.alias)}")
            ViewBindings.findChildViewById<View>(this, R.id.badge) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.badge)}")
            val label = ViewBindings.findChildViewById<View>(this, R.id.label) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.label)}")
            val labelContainer = ViewBindings.findChildViewById<View>(this, R.id.label_container) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.label_container)}")
            val premiumBadge = ViewBindings.findChildViewById<View>(this, R.id.premium_badge) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.premium_badge)}")
            val title = ViewBindings.findChildViewById<View>(this, R.id.title) as TextView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.title)}")
            val user = ViewBindings.findChildViewById<View>(this, R.id.user) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.user)}")
            // The root itself must be a CardView, and the arguments follow the binding
            // constructor's order.
            return CrazyTopStoryItemBinding(this as CardView, alias, label, labelContainer, premiumBadge, title, user)
        }
    }
}
