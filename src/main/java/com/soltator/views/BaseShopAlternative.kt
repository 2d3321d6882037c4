/*
 * Base for a view that shows an alternative wine through a view binding. It holds the item data
 * and an optional click callback, and the parent listener debounces clicks. Subclasses set up the
 * view, toggle its visibility and report analytics. This class supplies bottle image loading, text
 * lookups for headlines and proof points, and a serializable ViewState. Image loading sends a
 * Picasso request into a Target, crops the result off the main thread, then sets it on the
 * ImageView from a main-thread scope.
 */
package com.soltator.views

import app.analytics.AnalyticsTracker
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.soltator.helpers.Marker
import com.soltator.restmanager.vivinomodels.ExtraWineData
import com.soltator.restmanager.vivinomodels.MatchedVintage
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.di2.DebouncedClickListener

abstract class BaseShopAlternative<T : Marker?, Q: ViewBinding>(
    val alternativeWineData: T?,
    val binding: Q,
    val onClick: (() -> Unit)?
) : DebouncedClickListener() {

    var currentUIState: UIState = UIState.ALTERNATE_VIEW
    abstract fun onViewCreated()
    abstract fun show(visible: Boolean)

    enum class ViewType(val type: String) {
        TWEAK_CTA_FOOTER("cta_footer"),
        TWEAK_TEXT_FOOTER("text_footer"),
        OFF("off")
    }

    data class ProofPointState(
        val proofPoint: ProofPoint?,
        val value: String
    ): Serializable {
        /**
         * With a proof point, this formats that point's string resource with value as its single
         * argument. With no proof point, it returns value unchanged.
         */
        fun getText(resources: Resources): String {
            return proofPoint?.let {
                resources.getString(proofPoint.stringResource, value)
            } ?: value
        }
    }

    enum class ProofPoint(val stringResource: Int) {
        ALSO_MADE_IN(R.string.also_made_in),
        IT_IS_ALSO(R.string.it_is_also),
        OTHER_VINTAGE(R.string.other_vintage)
    }

    enum class Headline(val stringResource: Int) {
        HIGHER_RATING_LESS_THAN_BY_5(R.string.high_rating_same_price),
        SAME_RATING_LESS_THAN_BY_5(R.string.same_rating_same_price),
        HIGHER_RATING_CHEAPER_BY_5(R.string.high_rating_better_price),
        SAME_RATING_CHEAPER_BY_5(R.string.same_rating_better_price),
        HIGHER_RATING_GREAT_PRICE(R.string.high_rating_great_price),
        SAME_RATING_GREAT_PRICE(R.string.same_rating_great_price),
        DEFAULT(R.string.great_alternative)
    }

    // Cuts off the bottom part of the bitmap, given as a fraction of its height
    suspend fun cropBitmap(bottleBitmap: Bitmap, bottomCutOffValue: Float = 0f): Bitmap {
        return withContext(Dispatchers.IO) {
            // Example: a height of 400 with a cut-off of 0.25 gives 300, so rows 0 to 299 are kept
            // at full width. The default of 0 keeps the whole height. The fraction must stay below
            // 1, since createBitmap throws for a height of zero or less.
            val newEndPoint = bottleBitmap.height - bottleBitmap.height * bottomCutOffValue
            Bitmap.createBitmap(
                bottleBitmap,
                0,
                0,
                bottleBitmap.width,
                newEndPoint.toInt()
            )
        }
    }

    fun loadWineImage(
        uri: Uri,
        imgBottle: ImageView,
        onLoaded: (() -> Unit)? = null
    ) {
        // Every branch of this target ends by invoking onLoaded: success, a null bitmap (which
        // shows bottle_generic_2), a crop exception and a load failure (which shows
        // bottle_generic_1).
        val shopTarget = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                if (bitmap == null) {
                    imgBottle.setImageResource(R.drawable.bottle_generic_2)
                    onLoaded?.invoke()
                } else {
                    // cropBitmap does the cropping on the IO dispatcher, and this main-thread
                    // scope then sets the bitmap on the view. If the crop throws, the view keeps
                    // its current image and onLoaded still runs.
                    scope.launch {
                        try {
                            val img = cropBitmap(bitmap, 0.25f)
                            imgBottle.setImageBitmap(img)
                            onLoaded?.invoke()
                        } catch (e: Exception) {
                            e.message
                            onLoaded?.invoke()
                        }
                    }
                }
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                imgBottle.setImageResource(R.drawable.bottle_generic_1)
                onLoaded?.invoke()
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }

        Picasso.get()
            .load(uri)
            .noFade()
            .into(shopTarget)
        // Picasso holds targets only weakly, so keeping this one in the view's tag gives it a
        // strong reference until the callback arrives.
        imgBottle.tag = shopTarget
    }

    /**
     * Scope on the main dispatcher, used by loadWineImage so that view updates after cropping run
     * on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    enum class UIState {
        ALTERNATE_VIEW,
        ERROR
    }

    enum class TweakBuyableWinesCTA(val type: String) {
        BUY("buy") , VIEW("view")
    }

    /**
     * Bundles the loaded alternatives. headLines and proofPoints are maps keyed by a Long per
     * entry, and alternativeState takes the same UIState values as currentUIState.
     */
    data class ViewState(
        var alternativeState: UIState,
        var matchedVintages: MutableList<MatchedVintage>? = null,
        val headLines: Map<Long, Headline>? = null,
        val proofPoints: Map<Long, List<ProofPointState>>? = null,
        val sourceData: ExtraWineData?
    ) : Marker, Serializable

    abstract fun trackEvent(matchedVintages: List<MatchedVintage?>?, type: AnalyticsTracker.AnalyticsEvent, source: String? = null)

    fun openAlternativeView() {
        // Does nothing when no callback was supplied.
        onClick?.invoke()
    }

    companion object {
        fun getHeadlineText(resources: Resources, headline: Headline?): String {
            // A null headline falls back to DEFAULT, so this always returns a string.
            val id = headline ?: Headline.DEFAULT
            return resources.getString(id.stringResource)
        }
    }
}
