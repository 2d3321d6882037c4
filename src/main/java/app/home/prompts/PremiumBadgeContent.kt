/*
 * Renders one tinted logo as card content, choosing the drawable and width from the top-bar data,
 * while the padding and 14dp height stay fixed.
 */
package app.home.prompts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.home.HomeTopBarData
import app.home.UserType
import com.soltator.views.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

// Card content: the premium logo for premium users when available, otherwise the app logo, tinted.
internal class PremiumBadgeContent(private val state: HomeTopBarData, private val tint: Color) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, flags: Int) {
        // True only when premium is available and the user type is premium; either condition alone
        // falls back to the app logo.
        val premiumVisible = state.isPremiumAvailable && state.userType == UserType.PREMIUM_USER
        // The width follows the same flag, 141dp for the premium logo and 67dp otherwise, so both
        // logos share one 14dp row.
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
}
