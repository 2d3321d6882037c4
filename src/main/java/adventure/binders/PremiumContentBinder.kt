/*
 * Binds chapter list rows that show an item's text with an optional premium lock overlay on top.
 * onCreateViewHolder inflates the row and wraps its lock view and title in a ToggleRootBinding.
 * onBindViewHolder sets the cleaned text and hides the lock. Then, only when
 * imageLoaderHelper.name matches the chapter screen string, it either shows the lock with a
 * Compose premium banner or resets the title to its natural size. lockEnabled is set from outside
 * and gates the lock, while lockSizePreferencesSet is shared by all rows, so a title is shortened
 * at most once per binder.
 */
package adventure.binders

import androidx.compose.foundation.layout.fillMaxSize
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.collectAsState
import androidx.core.view.doOnLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.ixtarel.SelneNiaChapterAdapter
import app.binding.ToggleRootBinding
import com.soltator.helpers.ScanSource
import com.soltator.helpers.TextBinder
import com.soltator.models.Default
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration
import com.soltator.views.databinding.PremiumLockViewBinding
import com.soltator.wine_adventure.R
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment
import premium.banner.PremiumBannerViewModel
import premium.ui.PremiumScreen
import ui.theme.AppTheme

/**
 * The first four constructor arguments go straight to BaseBinder. viewModel and actionListener may
 * be null: without viewModel no banner content is set, and without actionListener buying choices
 * are dropped.
 */
class PremiumContentBinder(
    adapter: SelneNiaChapterAdapter,
    context: Context,
    fragmentManager: FragmentManager,
    scanSource: ScanSource,
    private val viewModel: PremiumBannerViewModel?,
    private val actionListener: com.soltator.wine_adventure.fragments.BuyingOptionsListener?
) : BaseBinder<RecyclerView.ViewHolder>(adapter, context, fragmentManager, scanSource) {

    /**
     * Starts false and becomes true after adjustLockSizePreferences runs once; after that no title
     * is resized again, even in holders bound later.
     */
    var lockSizePreferencesSet: Boolean = false

    /**
     * Must be true, together with the item's addLockView, for the lock to appear; it is read on
     * each bind, so rows already on screen change only when they are rebound.
     */
    @JvmField var lockEnabled = false

    @JvmField var planDetails: Map<PremiumPlanDuration, PremiumPlanDetail>? = null

    /**
     * The binding's rootGroup is cast to FrameLayout, so the inflated layout's root must be a
     * FrameLayout.
     */
    class PremiumContentViewHolder(val binding: ToggleRootBinding) :
        RecyclerView.ViewHolder(binding.rootGroup as FrameLayout)

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(
                R.layout.simple_content_binder_item,
                parent,
                false
            )
        // Look up the required child views; the last id tried is reported when one is missing
        var viewId = R.id.premium_lock_view
        val lockRoot: View? = ViewBindings.findChildViewById(view, viewId)
        if (lockRoot != null) {
            val lockBinding = PremiumLockViewBinding.bind(lockRoot)
            val rootLayout = view as FrameLayout
            viewId = R.id.tv_content
            val titleView = ViewBindings.findChildViewById<View>(view, viewId) as TextView?
            if (titleView != null) {
                val lockView2 = ToggleRootBinding(rootLayout, lockBinding, rootLayout, titleView, 1)
                return PremiumContentViewHolder(lockView2)
            }
        }
        /**
         * Reached only when a lookup returned null, so view creation fails at once instead of
         * producing a row that cannot be bound.
         */
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contentHolder = holder as PremiumContentViewHolder
        // Both casts assume the adapter routes only PremiumContentViewHolder and Default items
        // here; anything else throws ClassCastException.
        val item = getItem(position) as Default
        val text = item.text
        if (text != null) {
            // Removes both separator forms, the spaced one first: "Intro- - -Body---End" becomes
            // "IntroBodyEnd". When text is null, setText is skipped and the title keeps whatever
            // this holder showed before.
            TextBinder.setText(
                contentHolder.binding.titleView,
                text.replace("- - -".toRegex(), "").replace("---".toRegex(), "")
            )
        }
        val lockView = contentHolder.binding.lockView as PremiumLockViewBinding
        //always hide it first if they are not visible yet
        lockView.root.fadeOut(false)
        // Lock handling runs only for this screen name; elsewhere the lock stays hidden and the
        // title's layout is left untouched.
        if ("WA_CHAPTER_ACTIVITY".equals(imageLoaderHelper.name, ignoreCase = true)) {
            if (lockEnabled &&
                item.addLockView
            ) {
                // We wait until the title has been laid out so its height can be cut down
                contentHolder.binding.titleView.doOnLayout {
                    if (!lockSizePreferencesSet) {
                        adjustLockSizePreferences(contentHolder.binding.titleView)
                    }
                }
                val lockView = contentHolder.binding.lockView as PremiumLockViewBinding
                lockView.root.fadeIn(false)
                // With a null viewModel the lock is still shown, but no banner content is set.
                viewModel?.let {
                    lockView.bannerViewCompose.apply {
                        // Disposes the composition when the view is detached or released from the
                        // RecyclerView pool, so recycled rows don't keep old compositions alive.
                        setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
                        setContent {
                            AppTheme {
                                // collectAsState makes the banner recompose whenever uiState emits
                                // a new value.
                                val uiState = viewModel.uiState.collectAsState().value
                                val price = viewModel.prices.collectAsState().value
                                PremiumScreen(
                                    modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                                    premiumUIState = uiState,
                                    spacing = 100f,
                                    titleRes = com.soltator.views.R.string.level_up_your_wine_game,
                                    subtitleRes = com.soltator.views.R.string.soltator_premium_wine_adventure_subtitle,
                                ) {
                                    // Forwards the chosen buying option; with no listener the tap
                                    // does nothing.
                                    actionListener?.onBuyingOptionSelected(it)
                                }
                            }
                        }
                    }
                }
            } else {
                // Reset to full width and wrapped height
                contentHolder.binding.titleView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                // setHeight in adjustLockSizePreferences pins both min and max height, so both are
                // cleared here; otherwise a recycled holder would keep the shortened height.
                contentHolder.binding.titleView.minHeight = 0
                contentHolder.binding.titleView.maxHeight = Int.MAX_VALUE
            }
        }
    }

    /**
     * Shrinks the title to 75% of its current height, for example 400 px becomes 300 px. A height
     * of 0 gives 0.0, which fails the > 0 test, so -1 marks it and the height falls back to
     * WRAP_CONTENT.
     */
    private fun adjustLockSizePreferences(view: TextView) {
        view.measure(0, 0)
        val percentage = 0.75
        val calculatedSpacing = (view.height * percentage).let { if (it > 0) it.toInt() else -1 }
        if (calculatedSpacing != -1) {
            // setHeight fixes both the minimum and maximum height to this pixel value.
            view.setHeight(calculatedSpacing)
        } else {
            view.layoutParams = view.layoutParams.apply {
                //let it wrap to final size
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // Set after either branch, so the adjustment runs only once per binder, even when it fell
        // back to WRAP_CONTENT.
        lockSizePreferencesSet = true
    }
}
