/*
 * Draws the bar above the premium plans: a full-width box with the bold Premium title at its start
 * edge, vertically centred. The text colour and title style come from the app's theme objects.
 */
package premium.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.soltator.views.R
import ui.theme.AppColors
import ui.theme.Typography

/** The bar above the premium plans: the Premium title. */
@Composable
fun PremiumTopBar(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so what it sets is combined with the full
    // width added here.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
        // The 24dp horizontal inset is on the text, not on the box.
        Text(
            text = stringResource(R.string.premium),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = Typography.current.titleLarge.copy(
                color = AppColors.defaults().text.primary,
                fontWeight = FontWeight.Bold
            )
        )
    }
}
