/*
 * Binds chapter rows that show a paged image slideshow with a pager indicator and an optional
 * premium lock overlay. Each SlideshowViewHolder builds its own SlideshowImageAdapter, indicator
 * link and snap helper once. onBindViewHolder then swaps that adapter's URL list for the item's
 * images and decides whether to show the lock. SlideshowImageAdapter loads each URL into its page
 * with Picasso. The lock appears only when imageLoaderHelper.name matches the chapter screen
 * string, lockReady is true and the item sets addLockView, and it then hosts a Compose premium
 * banner fed by viewModel.
 */
package adventure.binders

import androidx.compose.foundation.layout.fillMaxSize
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.collectAsState
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.ixtarel.SelneNiaChapterAdapter
import com.soltator.helpers.ScanSource
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration
import com.soltator.models.Slideshow
import com.soltator.views.databinding.PremiumLockViewBinding
import com.soltator.wine_adventure.R
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment
import com.squareup.picasso.Picasso
import premium.banner.PremiumBannerViewModel
import premium.ui.PremiumScreen
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import ui.theme.AppTheme
import viewbindings.SlideshowBinding

/**
 * The first four constructor arguments go to BaseBinder. A null viewModel leaves the lock without
 * banner content, and a null actionListener drops buying choices.
 */
class SlideshowBinder(
    adapter: SelneNiaChapterAdapter,
    context: Context,
    fragmentManager: FragmentManager,
    scanSource: ScanSource,
    private val viewModel: PremiumBannerViewModel?,
    private val actionListener: com.soltator.wine_adventure.fragments.BuyingOptionsListener?
) : BaseBinder<RecyclerView.ViewHolder>(adapter, context, fragmentManager, scanSource) {

    class SlideshowViewHolder(val binding: SlideshowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs once per holder, so a recycled row keeps its adapter and only the list is replaced
         * on bind. PagerSnapHelper makes scrolling settle on one page at a time, and the indicator
         * tracks the pager's position.
         */
        init {
            val adapter = SlideshowImageAdapter()
            val pager: RecyclerView = binding.images as RecyclerView
            pager.adapter = adapter
            val indicator: ScrollingPagerIndicator = binding.indicator as ScrollingPagerIndicator
            indicator.attachToRecyclerView(pager)
            androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(pager)
        }
    }

    /**
     * Set from outside; while it is false the lock stays hidden on every bind, whatever
     * item.addLockView says.
     */
    var lockReady: Boolean = false

    @JvmField var planDetails: Map<PremiumPlanDuration, PremiumPlanDetail>? = null

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(
                R.layout.slideshow_binder_item,
                parent,
                false
            )
        // Look up the required child views; the last id tried is reported when one is missing
        var viewId = R.id.images
        val pager = ViewBindings.findChildViewById<View>(view, viewId) as RecyclerView?
        if (pager != null) {
            viewId = R.id.indicator
            val indicator = ViewBindings.findChildViewById<View>(view, viewId) as ScrollingPagerIndicator?
            if (indicator != null) {
                viewId = R.id.premium_lock_view
                val lockRoot: View? = ViewBindings.findChildViewById(view, viewId)
                if (lockRoot != null) {
                    val lockBinding = PremiumLockViewBinding.bind(lockRoot)
                    val rootLayout = view as ConstraintLayout
                    val holder = SlideshowViewHolder(
                        SlideshowBinding(rootLayout, pager, indicator, lockBinding, 0)
                    )
                    return holder
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
    }

    /**
     * A null holder skips binding, but the item is fetched and cast first, so a non-Slideshow item
     * throws either way.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val item = getItem(position) as Slideshow
        holder?.let {
            it as SlideshowViewHolder
            val imageAdapter = (it.binding.images as RecyclerView).adapter as SlideshowImageAdapter
            // Clearing and refilling keeps the same list object the adapter reads from.
            // notifyDataSetChanged is needed because changing the list alone does not tell the
            // adapter anything.
            imageAdapter.images.clear()
            imageAdapter.images.addAll(item.images)
            imageAdapter.notifyDataSetChanged()
            var pl = it.binding.premiumLockView as PremiumLockViewBinding
            // Hidden first so a recycled holder doesn't keep a lock that was shown for a previous
            // item.
            pl.root.fadeOut(false)
            if ("WA_CHAPTER_ACTIVITY".equals(imageLoaderHelper.name, ignoreCase = true)) {
                // Unlike PremiumContentBinder, no view is resized here, and nothing is reset when
                // the lock stays off.
                if (lockReady && item.addLockView) {
                    pl.root.fadeIn(false)
                    // If viewModel is null, the lock is shown with no banner content.
                    viewModel?.let {
                        pl.bannerViewCompose.apply {
                            // Disposes the composition on detach or on release from the
                            // RecyclerView pool, so recycled rows don't keep old compositions.
                            setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
                            setContent {
                                AppTheme {
                                    // collectAsState recomposes the banner whenever uiState emits
                                    // a new value.
                                    val uiState = viewModel.uiState.collectAsState().value
                                    val price = viewModel.prices.collectAsState().value
                                    PremiumScreen(
                                        modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                                        premiumUIState = uiState,
                                        spacing = 100f,
                                        titleRes = com.soltator.views.R.string.level_up_your_wine_game,
                                        subtitleRes = com.soltator.views.R.string.soltator_premium_wine_adventure_subtitle
                                    ) {
                                        // Passes the chosen buying option on; with no listener the
                                        // tap does nothing.
                                        actionListener?.onBuyingOptionSelected(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adapter over a mutable URL list that the binder refills on each bind; the adapter itself
     * only reads the list.
     */
    class SlideshowImageAdapter : RecyclerView.Adapter<SlideshowImageViewHolder>() {
        val images: ArrayList<String> = ArrayList()

        override fun onCreateViewHolder(
            group: ViewGroup,
            viewType: Int
        ): SlideshowImageViewHolder {
            return SlideshowImageViewHolder(
                LayoutInflater
                    .from(group.context)
                    .inflate(
                        R.layout.slideshow_item,
                        group,
                        false
                    )
            )
        }

        override fun onBindViewHolder(
            holder: SlideshowImageViewHolder,
            position: Int
        ) {
            // fit() waits until the ImageView has a size and resizes the image to it, and
            // centerInside keeps the whole image visible at its aspect ratio. The null callback
            // means load results are not reported here.
            val url = images[position]
            val request = Picasso.get().load(url)
            request.fit()
            request.centerInside()
            request.into(holder.image, null)
        }

        override fun getItemCount(): Int {
            return this.images.size
        }
    }

    class SlideshowImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once at creation; slideshow_item must contain an R.id.image view, or assigning
         * null to this non-null property throws.
         */
        val image: ImageView = view.findViewById(R.id.image)
    }
}
