/*
 * Draws the top bar card's logo, choosing the drawable and its width by whether the premium logo
 * applies.
 */
package app.home.prompts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.home.HomeTopBarData
import app.home.UserType
import com.soltator.views.R

/**
 * Logo of the top bar card: the premium logo for a premium user while premium is available,
 * otherwise the app logo, tinted.
 */
@Composable
internal fun ColumnScope.premiumBadgeContent(state: HomeTopBarData, tint: Color) {
    // Both conditions must hold, so a premium user sees the app logo while premium is unavailable,
    // and a normal user never sees the premium logo.
    val premiumVisible = state.isPremiumAvailable && state.userType == UserType.PREMIUM_USER
    // The width follows the drawable: 141 dp for the premium logo and 67 dp for the app logo, both
    // at a fixed 14 dp height. The tint colors either one.
    Image(
        painter = painterResource(if (premiumVisible) R.drawable.premium_logo else R.drawable.ic_soltator),
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .width(if (premiumVisible) 141.dp else 67.dp)
            .height(14.dp),
        colorFilter = ColorFilter.tint(tint),
        contentDescription = null,
    )
}
