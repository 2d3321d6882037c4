/*
 * Maps each home tab to the icon and colors its menu entry uses, reading the theme palette from
 * LocalColors, which is why it must run in composition. The when is an expression with no else, so
 * the compiler requires a branch for every Tab value; adding a tab means adding a style here.
 */
package app.home.prompts

import androidx.compose.runtime.Composable
import app.home.ItemStyle
import app.home.Tab
import com.soltator.views.R
import ui.theme.AppColors.Companion.LocalColors

@Composable
internal fun Tab.toSectionIcon(): ItemStyle = when (this) {
    // Home, Learning, Pairing, Territories and Wineries put variant-colored text on the default
    // surface; the other tabs put accent-colored text on the variant color. Only Home and
    // Territories also set a big icon.
    Tab.Home -> ItemStyle(
        iconRes = R.drawable.ic_shop_store,
        bigIconRes = R.drawable.ic_shop_store_big,
        iconTint = LocalColors.current.globalSwatchColor.shopAccent,
        textColor = LocalColors.current.globalSwatchColor.shopAccentVariant,
        backgroundColor = LocalColors.current.surface.defaultValue,
    )

    // Recommendations and Vineyards share every color and differ only in icon.
    Tab.Recommendations -> ItemStyle(
        iconRes = R.drawable.ic_picked_for_you,
        iconTint = LocalColors.current.globalSwatchColor.shopAccent,
        textColor = LocalColors.current.globalSwatchColor.shopAccent,
        backgroundColor = LocalColors.current.globalSwatchColor.shopAccentVariant,
    )

    Tab.Vineyards -> ItemStyle(
        iconRes = R.drawable.ic_shop_bag,
        iconTint = LocalColors.current.globalSwatchColor.shopAccent,
        textColor = LocalColors.current.globalSwatchColor.shopAccent,
        backgroundColor = LocalColors.current.globalSwatchColor.shopAccentVariant,
    )

    // Learning and Pairing each use their own accent pair on the default surface.
    Tab.Learning -> ItemStyle(
        iconRes = R.drawable.ic_graduate_cap,
        iconTint = LocalColors.current.globalSwatchColor.learnAccent,
        textColor = LocalColors.current.globalSwatchColor.learnAccentVariant,
        backgroundColor = LocalColors.current.surface.defaultValue,
    )

    Tab.Pairing -> ItemStyle(
        iconRes = R.drawable.ic_food_pairings_24dp,
        iconTint = LocalColors.current.globalSwatchColor.pairingAccent,
        textColor = LocalColors.current.globalSwatchColor.pairingAccentVariant,
        backgroundColor = LocalColors.current.surface.defaultValue,
    )

    Tab.Territories -> ItemStyle(
        iconRes = R.drawable.ic_friends,
        bigIconRes = R.drawable.ic_friends_big,
        iconTint = LocalColors.current.globalSwatchColor.socialAccent,
        textColor = LocalColors.current.globalSwatchColor.socialAccentVariant,
        backgroundColor = LocalColors.current.surface.defaultValue,
    )

    // Feed swaps to the add-friends icon when its text resource is the find-friends string, so the
    // same tab can show two icons; any other text keeps the feed icon.
    Tab.Feed -> ItemStyle(
        iconRes = if (textRes == R.string.find_friends) R.drawable.ic_add_friends else R.drawable.ic_feed,
        iconTint = LocalColors.current.globalSwatchColor.socialAccent,
        textColor = LocalColors.current.globalSwatchColor.socialAccent,
        backgroundColor = LocalColors.current.globalSwatchColor.socialAccentVariant,
    )

    // Groups and Achievements reuse Feed's social colors exactly.
    Tab.Groups -> ItemStyle(
        iconRes = R.drawable.ic_hub,
        iconTint = LocalColors.current.globalSwatchColor.socialAccent,
        textColor = LocalColors.current.globalSwatchColor.socialAccent,
        backgroundColor = LocalColors.current.globalSwatchColor.socialAccentVariant,
    )

    Tab.Achievements -> ItemStyle(
        iconRes = R.drawable.ic_rosette,
        iconTint = LocalColors.current.globalSwatchColor.socialAccent,
        textColor = LocalColors.current.globalSwatchColor.socialAccent,
        backgroundColor = LocalColors.current.globalSwatchColor.socialAccentVariant,
    )

    // Wineries alone uses the location accent pair.
    Tab.Wineries -> ItemStyle(
        iconRes = R.drawable.ic_location,
        iconTint = LocalColors.current.globalSwatchColor.locationAccent,
        textColor = LocalColors.current.globalSwatchColor.locationAccentVariant,
        backgroundColor = LocalColors.current.surface.defaultValue,
    )
}
