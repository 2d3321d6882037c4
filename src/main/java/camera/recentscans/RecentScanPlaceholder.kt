/*
 * Default list item for recent scans, showing the empty-state text and image unless overridden; it
 * draws a fresh id unless one is given.
 */
package camera.recentscans

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.feed2.StableMultiAdapter.StableItem
import util.IdGenerator
import com.soltator.camera.R

open class RecentScanPlaceholder(
    @StringRes val titleRes: Int = R.string.recent_scan_empty,
    @DrawableRes val iconRes: Int = R.drawable.bottle_and_phone,
    override val itemId: Long = IdGenerator.nextId(),
) : StableItem
