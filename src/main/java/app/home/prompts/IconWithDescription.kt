/*
 * Draws a drawable resource as a 20 dp icon tinted with the theme's primary text color. Its
 * content description appends " Icon" to the label, so the label "Home" gives "Home Icon".
 */
package app.home.prompts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ui.theme.AppColors.Companion.LocalColors

@Composable
fun IconWithDescription(
    @DrawableRes iconRes: Int,
    label: String
) {
    Icon(
        painterResource(iconRes),
        "$label Icon",
        modifier = Modifier
            .size(20.dp),
        tint = LocalColors.current.text.primary
    )
}
