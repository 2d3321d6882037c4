/*
 * Holds three composable lambdas as object values, so each is built once and reused as slot
 * content: the premium wordmark, and the close and back icons used by the round buttons. Colors
 * are read from LocalColors during composition, so they follow the active theme.
 */
package app.premium.trialoffer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.soltator.views.R
import ui.theme.AppColors.Companion.LocalColors

object TrialOfferComposables {
    /**
     * SrcIn tinting keeps only the drawable's opaque shape and fills it with surface.base. The
     * null description marks the image as decorative.
     */
    val premiumTextContent = @Composable {
        Image(
            painter = painterResource(id = R.drawable.ic_soltator_premium_text),
            contentDescription = null,
            modifier = Modifier
                .size(width = 149.dp, height = 14.dp)
                .testTag("soltator_premium_text"),
            colorFilter = ColorFilter.tint(LocalColors.current.surface.base, BlendMode.SrcIn)
        )
    }

    /**
     * Both icons draw at 20dp inside their 32dp buttons, tinted with base.icon.
     */
    val closeIconContent = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_close_smoke_24dp),
            contentDescription = null,
            modifier = Modifier.Companion.size(20.dp),
            tint = LocalColors.current.base.icon
        )
    }

    val backIconContent = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_back),
            contentDescription = null,
            modifier = Modifier.Companion.size(20.dp),
            tint = LocalColors.current.base.icon
        )
    }
}
