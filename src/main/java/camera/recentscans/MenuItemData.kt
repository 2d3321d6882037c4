/*
 * Describes one menu row by its string and icon resources; each instance draws a new stable id.
 */
package camera.recentscans

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.feed2.StableMultiAdapter.StableItem
import util.IdGenerator

class MenuItemData(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int) : StableItem {
    override val itemId: Long = IdGenerator.nextId()
}
