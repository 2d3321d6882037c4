/*
 * Holds reusable composable lambdas for the upgrade badge. The text lambda draws the localized
 * label with a themed color and small label typography. The card lambda passes that text to
 * ScaledContent with a maxScale of 1f.
 */
package app.home.prompts

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.search.ScaledContent
import com.soltator.views.R
import ui.theme.AppColors
import ui.theme.Typography

/**
 * Both members are stored as values rather than functions, so callers can hand them over directly
 * as content slots. Because cardContent reuses upgradeTextContent, a change to the text shows up
 * in both.
 */
object PremiumLambdas {

    /** The localized text of the “Upgrade” badge. */
    val upgradeTextContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.upgrade),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            color = AppColors.LocalColors.current.text.secondary,
            textAlign = TextAlign.Center,
            style = Typography.labelSmall()
        )
    }

    /**
     * Card body containing only the text provided by [upgradeTextContent].
     */
    val cardContent: @Composable ColumnScope.() -> Unit = {
        ScaledContent(maxScale = 1f, content = upgradeTextContent)
    }
}
