/*
 * Fades toolbar text against header text as an AppBarLayout collapses, for one of two screens
 * picked by type: 0 casts the context to ExploreResultsActivity, and any other value casts it to
 * RegionActivity, so a mismatched context throws ClassCastException on the first offset change.
 * Both branches read verticalOffset, which is 0 when fully expanded and -totalScrollRange when
 * fully collapsed. Both pass alpha through the same ln((alpha - 53) / 75) * 255 curve.
 */
package app.callbacks2

import android.graphics.Color
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.soltator.activities.BaseActivity
import com.soltator.activities.ExploreResultsActivity
import com.soltator.wine_adventure.presentation.region.RegionActivity
import app.extensions.fadeIn
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.max

class AppBarOffsetListener2(val context: BaseActivity, val type: Int) :
    AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        when (type) {
            0 -> {
                val activity = context as ExploreResultsActivity
                // Linear alpha from collapse progress, 255 * -offset / range: a range of 400 and
                // an offset of -200 give 127.5, which rounds to 128.
                val scale =
                    Math.round(255f * 255f / appBarLayout.totalScrollRange / 255f * -verticalOffset)

                val finalAlpha =
                    if (abs(verticalOffset) >= appBarLayout.totalScrollRange) 255 else scale
                var alpha = if (finalAlpha >= 255) 255 else finalAlpha

                // Below half collapse the toolbar text stays hidden. From 128 to 249 the curve
                // rises from 0 (ln 1) to 244, so 200 becomes ln(1.96) * 255 = 171, while 250 to
                // 255 pass through unchanged.
                if (alpha < 128) {
                    alpha = 0
                } else if (alpha < 250) {
                    alpha = (ln(((alpha - 53) / 75f).toDouble()) * 255).toInt()
                }
                val invertedAlpha = 255 - alpha

                activity.binder.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255))
                activity.binder.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255))

                activity.binder.headerTitle.setTextColor(
                    Color.argb(invertedAlpha, 255, 255, 255)
                )
                activity.binder.headerSubtitle.setTextColor(
                    Color.argb(invertedAlpha, 255, 255, 255)
                )
                activity.isScrolledToTop = verticalOffset == 0
            }
            else -> {
                val activity = context as RegionActivity
                // When fully collapsed, the map is hidden and mediaPlayer is paused. Any other
                // offset shows the map and starts playback again, and runCatching drops exceptions
                // from either call.
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                    activity.binding.map.visibility = View.INVISIBLE
                    activity.runCatching {
                        mediaPlayer?.pause()
                    }
                } else {
                    activity.binding.map.fadeIn(animate = false)
                    activity.runCatching {
                        mediaPlayer?.start()
                    }
                }

                // range + offset is the number of pixels left before full collapse, and only the
                // last scrollDuration pixels fade the title in. With a duration of 100 and 20
                // pixels left, the ratio is -0.8, alpha is 204 and the final value is 178. At
                // alpha 53 or less the log argument is not positive, and max pins the result to 0.
                if (appBarLayout.totalScrollRange + verticalOffset < activity.scrollDuration) {
                    val scrollRatio =
                        ((appBarLayout.totalScrollRange + verticalOffset) - activity.scrollDuration) / activity.scrollDuration.toFloat()
                    val alpha = Math.round(255f * abs(scrollRatio))
                    val finalAlpha = max(
                        (ln(((alpha - 53) / 75f).toDouble()) * 255).toInt(),
                        0
                    )
                    activity.binding.toolbar.setTitleTextColor(Color.argb(finalAlpha, 255, 255, 255))
                    activity.binding.toolbar.setSubtitleTextColor(Color.argb(finalAlpha, 255, 255, 255))
                } else {
                    activity.binding.toolbar.setTitleTextColor(Color.argb(0, 255, 255, 255))
                    activity.binding.toolbar.setSubtitleTextColor(Color.argb(0, 255, 255, 255))
                }
            }
        }
    }
}
