/*
 * Shows one related story in a multi-type adapter. bindItem unwraps Model2 and picks a preview URL
 * and video flag from the story type. It loads the preview with Picasso into the inflated binding
 * and sends image taps to a ClickListener holding this holder and the model. The tracker is looked
 * up once per holder.
 */
package app.wine.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.api.AnalyticsTracker
import app.api.ServiceLocator
import app.api.TrackerProvider
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.extensions.setVisibleAnimated
import app.feed2.ClickListener
import app.feed2.StableMultiAdapter
import app.feed2.WinerySponsorshipAdapter
import util.IdGenerator
import app.wine.DomainItem
import app.wine.ImageItem
import app.wine.ImageStoryViewItem
import app.wine.VideoStoryViewItem
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend
import com.soltator.views.R
import com.soltator.views.databinding.RelatedStoryViewItemBinding
import com.squareup.picasso.Picasso

class RelatedStoryViewHolder(
    val wineId: Long?,
    val vintageId: Long?,
    val winery: WinerySponsorshipBackend?,
    val from: String,
    horizontalStoriesAdapter: WinerySponsorshipAdapter,
    parent: ViewGroup
) : StableMultiAdapter.MultiViewHolder<StableMultiAdapter.StableItem, androidx.viewbinding.ViewBinding>(
    horizontalStoriesAdapter,
    RelatedStoryViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {

    data class Model2(
        override val itemId: Long,
        val storyIndex: Int,
        val storyViewItem: DomainItem
    ) : StableMultiAdapter.StableItem {

        /**
         * Draws itemId from IdGenerator.instance.nextId() instead of taking it from the caller.
         */
        constructor(storyIndex: Int, storyViewItem: DomainItem) :
            this(IdGenerator.instance.nextId(), storyIndex, storyViewItem)

        override fun toString(): String =
            "Model(itemId=" + itemId + ", storyIndex=" + storyIndex + ", storyViewItem=" + storyViewItem + ")"
    }

    /**
     * Resolved once when the holder is built, using the parent's context; the cast throws if the
     * locator returns something other than a TrackerProvider.
     */
    val storyComponent: AnalyticsTracker = (ServiceLocator.get(
        parent.context,
        TrackerProvider::class.java
    ) as TrackerProvider).tracker()

    /** The adapter passes its winery id, region id and sponsorship as wineId, vintageId and winery. */
    val wineryId: Long? get() = wineId
    val regionId: Long? get() = vintageId
    val sponsorship: WinerySponsorshipBackend? get() = winery
    val tracker: AnalyticsTracker get() = storyComponent

    override fun bindItem(data: StableMultiAdapter.StableItem) {
        // Only Model2 items may be bound here; any other StableItem fails this cast with
        // ClassCastException.
        val model = data as Model2
        val storyItem = model.storyViewItem
        val imageUrl: String?
        val isVideo: Boolean
        // Pick the preview image for the story type; only video stories show the video marker
        when (storyItem.type?.ordinal) {
            // Each ordinal is tied to one concrete class, so a story whose type and class disagree
            // fails its cast; a null type falls to else, showing no image and no video marker.
            0 -> {
                imageUrl = (storyItem as ImageStoryViewItem).imageUrl
                isVideo = false
            }
            1 -> {
                imageUrl = (storyItem as VideoStoryViewItem).thumbnailUrl
                isVideo = true
            }
            2 -> {
                imageUrl = (storyItem as ImageItem).imageUrl
                isVideo = false
            }
            else -> {
                imageUrl = null
                isVideo = false
            }
        }
        val viewBinding = binding as RelatedStoryViewItemBinding
        // A null or empty URL clears the image so the holder does not keep the previous story's
        // picture.
        if (!imageUrl.isNullOrEmpty()) {
            viewBinding.progressBarImage.fadeIn(false)
            val request = Picasso.get().load(imageUrl)
            request.noFade()
            // fit() waits until the ImageView is measured and resizes to its bounds; centerCrop
            // then fills it and crops the overflow.
            request.fit()
            request.centerCrop()
            request.into(viewBinding.image, null)
        } else {
            viewBinding.image.setImageDrawable(null)
            viewBinding.progressBarImage.fadeOut(false)
        }
        viewBinding.isVideo.setVisibleAnimated(isVideo)
        // Set on every bind so the listener carries the model now shown, not one from an earlier
        // binding.
        viewBinding.imageContainer.setOnClickListener(ClickListener(6, this, model))
    }

    companion object {
        @JvmField val layoutId: Int = R.layout.related_story_view_item
    }
}
