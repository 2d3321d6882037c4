/*
 * Shows a bottom-sheet footer that suggests alternative wines to the viewed vintage. When the view
 * is created it records a show event, displays a shimmer, and 800 ms later fills in a bottle
 * image, a mask tint sampled from a background or bottle image, a count label and a one-line
 * description. Taps on the bottle, the label or the description open the alternative view and
 * record which one was tapped. The delayed fill-in runs through a main-thread handler whose
 * pending posts are cleared when the optional lifecycle is destroyed.
 */
package com.soltator.views

import app.feed2.VintageListAdapter
import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.core.content.ContextCompat
import com.soltator.databasemanager.othermodels.WineType
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.getBackendBackgroundUri
import com.soltator.helpers.getBottleImageUri
import com.soltator.helpers.getSwatchColor
import com.soltator.restmanager.vivinomodels.MatchedVintage
import com.soltator.views.databinding.AlternativeWineTextFooterBottomSheetBinding
import app.extensions.appendDrawable
import app.extensions.hide
import app.extensions.setVisibleAnimated
import app.extensions.show
import app.extensions.underline
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlin.math.ceil
import app.locale.LocaleManager
import app.api.AnalyticsTracker

/**
 * Without a lifecycle no observer is registered, so a pending delayed update is never cancelled.
 */
class ShopAlternativeTextFooter(
    binding: AlternativeWineTextFooterBottomSheetBinding,
    state: BaseShopAlternative.ViewState?,
    private val viewedVintage: Vintage,
    private val tracker: AnalyticsTracker,
    lifecycle: Lifecycle? = null,
    onDismiss: (() -> Unit)? = null
) : BaseShopAlternative<BaseShopAlternative.ViewState, AlternativeWineTextFooterBottomSheetBinding>(state, binding, onDismiss),
    DefaultLifecycleObserver {

    companion object {
        /**
         * Separator placed between the description and the price suffix.
         */
        private const val DOT_WITH_SPACE = " · "
    }

    init {
        // Runs before the handler property below is initialised, so nothing called from this block
        // may use the handler.
        show(true)
        lifecycle?.addObserver(this)
    }

    private val handler = Handler(Looper.getMainLooper())

    // Picasso keeps only a weak reference to its targets, so the mask target is held here.
    private var magicColorTarget: Target? = null

    /**
     * Adds the icon to the text and then underlines the text.
     */
    private fun appendIconToTextView(icon: Int, textView: TextView) {
        textView.appendDrawable(icon)
        textView.underline()
    }

    /**
     * The default ruby backdrop colour is the tint whenever no colour can be sampled: a failed
     * load, a null bitmap or a missing bottle image.
     */
    private fun applyColorMask(@ColorInt color: Int =
                                   ContextCompat.getColor(
                                       binding.imgBottleMask.context,
                                       R.color.ruby_backdrop
                                   )
    ) {
        ImageViewCompat.setImageTintList(binding.imgBottleMask, ColorStateList.valueOf(color))
    }

    /**
     * Picks the match with the highest amount, counting a missing price as 0, and rounds it up
     * before formatting. For example, amounts 12.3 and 19.2 give 20.0. Returns null for a null or
     * empty list, when the top match has no price, or when the text is blank or "0.0".
     */
    private fun getMaxPrice(vintages: List<MatchedVintage>?): String? {
        val price = vintages?.maxByOrNull { vintage -> vintage.price?.amount ?: 0.0f }
        val priceStr = price?.price?.let {
            val normalisedPrice = ceil(it.amount).toDouble()
            TextUtils.avgPriceFormatter(normalisedPrice, it.currency, LocaleManager.getInstance().getLocale())
        } ?: "0.0"
        if (priceStr.isBlank() || priceStr == "0.0") {
            return null
        }

        return priceStr
    }

    /**
     * Returns the viewed wine's region name only when at least one match has exactly the same
     * region name.
     */
    private fun getRegionName(vintages: List<MatchedVintage>): String? = viewedVintage.local_wine?.local_region?.name?.takeIf { regionName ->
        vintages.any { it.vintage?.wine?.region?.name == regionName }
    }

    /**
     * Compares the viewed style id, converted to Long, with each match's style_id. takeIf turns
     * both false and null into null, so the style name is returned only on a match.
     */
    private fun getWineStyle(vintages: List<MatchedVintage>): String? = viewedVintage.local_wine?.wineStyle?.id?.toLong()?.let { styleId ->
        vintages.any { it.vintage?.wine?.style_id == styleId  }
    }.takeIf { it == true }?.let {
        viewedVintage.local_wine?.wineStyle?.name
    }

    /**
     * Same pattern as the style check, but comparing wine types and returning the type's name.
     */
    private fun getWineTypeName(vintages: List<MatchedVintage>): String? = viewedVintage.local_wine?.type_id?.let {style->
        vintages.any { it.vintage?.wine?.type_id == style }
    }.takeIf { it == true }?.let {
        viewedVintage.local_wine?.type_id?.name
    }

    /**
     * Used when the first match has no bottle image: it shows a bundled drawable for the wine type
     * and the default tint.
     */
    private fun imageFallback(wineType: WineType?) {
        binding.imgBottle.show()
        binding.imgBottle.setImageResource(
            VintageListAdapter.getBottleImage(wineType)
        )
        applyColorMask()
    }

    /**
     * Prefers the backend background image for sampling and uses the bottle image only when there
     * is no background.
     */
    private fun loadMagicColor(backgroundUri: Uri?, imageUri: Uri) {
        val request = Picasso.get()
            .load(backgroundUri ?: imageUri)
        request.noFade()
        // A failed load falls back to the default tint, and a loaded bitmap is sampled for a
        // swatch colour.
        request.into(object : Target {
                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    applyColorMask()
                }

                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    setMoodImageMask(bitmap)
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }
            }.also { magicColorTarget = it })
    }

    /**
     * Only the first available label is used, in the order style, region, wine type. For example,
     * with no style, region "Rioja" and a top price of 20, the text is "Rioja · " followed by the
     * below_price string. If no label is found, the text is empty even when a price exists.
     */
    private fun setCharacteristics(vintages: List<MatchedVintage>) {
        val text = StringBuilder()
        val style = getWineStyle(vintages)
        val region = getRegionName(vintages)
        val wineType = getWineTypeName(vintages)
        val suffix = getMaxPrice(vintages)?.let {
            DOT_WITH_SPACE + binding.tvCharacteristics.resources.getString(R.string.below_price, it)
        }.orEmpty()

        when {
            style != null -> {
                text.append(style).append(suffix)
            }
            region != null -> {
                text.append(region).append(suffix)
            }
            wineType != null -> {
                text.append(wineType).append(suffix)
            }
        }
        binding.tvCharacteristics.text = text
    }

    /**
     * Asks for a single swatch colour and falls back to the default colour if sampling finds none.
     * A null bitmap gets the default tint.
     */
    private fun setMoodImageMask(bitmap: Bitmap?) {
        bitmap?.let {
            val swatchColor = it.getSwatchColor(
                ContextCompat.getColor(
                    binding.imgBottleMask.context,
                    R.color.ruby_backdrop
                ),
                maxChosen = 1
            )
            applyColorMask(swatchColor)
        } ?: applyColorMask()
    }

    private fun showLoading() {
        binding.shopAlternativeShimmer.show()
    }

    /**
     * Swaps the shimmer for the finished content after the delayed update.
     */
    private fun showTrySimilarWine() {
        with(binding) {
            shopAlternativeShimmer.hide()
            tvTrySimilarWine.show()
            appendIconToTextView(
                R.drawable.ic_chevron_smoke_right,
                tvTrySimilarWine
            )
            imgBottle.show()
            tvCharacteristics.show()
            imgBottleMask.show()
        }
    }

    /**
     * Only the first match supplies the image and the tint, and nothing image-related changes when
     * the list is empty.
     */
    private fun updateUI(vintages: List<MatchedVintage>) {
        vintages.getOrNull(0)?.let { vintage ->

            val imageUri = vintage.vintage.getBottleImageUri()

            if (imageUri != null) {
                loadWineImage(imageUri, binding.imgBottle)
                loadMagicColor(vintage.vintage.getBackendBackgroundUri(), imageUri)
            } else {
                imageFallback(vintage.vintage?.wine?.type_id)
            }
        }
        // The plural count comes from the stored alternative data, not from the parameter, and is
        // 0 when that data is absent.
        binding.tvTrySimilarWine.text = binding.tvTrySimilarWine.resources.getQuantityString(
            R.plurals.try_similar_wine_we_found,
            alternativeWineData?.matchedVintages?.size ?: 0
        )
        setCharacteristics(vintages)
    }

    // region lifecycle
    override fun onDestroy(owner: LifecycleOwner) {
        // Removes the pending delayed update so it cannot touch the binding after destroy.
        handler.removeCallbacksAndMessages(null)
    }
    // endregion

    override fun onSingleClick(view: View?) {
        // Each known view opens the alternative view and yields an action label. Any other id
        // yields null, so nothing is tracked.
        view?.id?.let {
            when (it) {
                R.id.tv_try_similar_wine -> {
                    openAlternativeView()
                    "Open - CTA"
                }
                R.id.img_bottle -> {
                    openAlternativeView()
                    "Open - tap bottle"
                }
                R.id.tv_characteristics -> {
                    openAlternativeView()
                    "Open - tap characteristics"
                }
                else -> null
            }?.let {
                trackEvent(alternativeWineData?.matchedVintages,
                    AnalyticsEvent.WINE_FOOTER_ACTION, it)
            }
        }
    }

    override fun onViewCreated() {
        binding.imgBottle.setOnClickListener(this)
        binding.tvTrySimilarWine.setOnClickListener(this)
        binding.tvCharacteristics.setOnClickListener(this)

        // With no matched vintages the footer stays empty and no show event is recorded.
        alternativeWineData?.matchedVintages?.let {
            trackEvent(it, AnalyticsEvent.WINE_FOOTER_SHOW)
            showLoading()
            // Shows the loading shimmer briefly before revealing the alternatives
            handler.postDelayed({
                updateUI(it)
                showTrySimilarWine()
            }, 800)
        }
    }

    override fun show(isVisible: Boolean) {
        binding.root.setVisibleAnimated(isVisible)
    }

    /**
     * Only the first entry is reported, and nothing is sent when the list is null or empty or its
     * first entry has no vintage.
     */
    override fun trackEvent(
        matchedVintages: List<MatchedVintage?>?, event: AnalyticsEvent, action: String?
    ) {
        // The count includes null entries in the list.
        val vintageCount = matchedVintages?.count()
        matchedVintages?.elementAtOrNull(0)?.takeIf { it.vintage != null }?.let { matchedVintage ->
            matchedVintage.vintage?.let {
                // Action events carry the tapped label, while show events carry the number of
                // recommendations instead.
                if (event == AnalyticsEvent.WINE_FOOTER_ACTION) {
                    tracker.trackEvent(event,
                        "vintage", viewedVintage.id,
                        "Recommended vintage", it.id,
                        "Strategy", matchedVintage.matchedStrategy,
                        "Action", action)
                } else {
                    tracker.trackEvent(event,
                        "vintage", viewedVintage.id,
                        "Recommended vintage", it.id,
                        "Strategy", matchedVintage.matchedStrategy,
                        "# of recommendations", vintageCount
                    )
                }
            }
        }
    }
}
