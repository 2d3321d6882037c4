/*
 * Draws the close button as a counterpart to the back button: a 32dp round button inset 24dp from
 * the end edge, with the same surface fill and double shadow. Clicks reach the event callback
 * through WelcomeActionLambda. UI tests find it by the "close_button" test tag.
 */
package app.premium.trialoffer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.soltator.presentation.premium.trialoffer.ViewEvent
import com.soltator.presentation.premium.trialoffer.WelcomeActionLambda
import androidx.compose.foundation.shape.RoundedCornerShape
import ui.theme.colors

/**
 * Implements a composable taking a RowScope, so an instance can be passed straight into slots that
 * expect row content.
 */
class CloseButtonLambda(private val onCloseClick: (ViewEvent) -> Unit) :
    @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Box(
            modifier = Modifier
                .padding(end = 24.dp)
                .size(32.dp)
                .background(
                    color = colors.surface.defaultValue,
                    shape = RoundedCornerShape(100f)
                )
                .shadow(
                    elevation = 25.dp,
                    shape = RoundedCornerShape(100f),
                    spotColor = colors.shadow.value.copy(alpha = 0.15f),
                    ambientColor = colors.shadow.value.copy(alpha = 0.15f)
                )
                .shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(100f),
                    spotColor = colors.shadow.value.copy(alpha = 0.2f),
                    ambientColor = colors.shadow.value.copy(alpha = 0.2f)
                )
                .testTag("close_button"),
            contentAlignment = Alignment.TopStart
        ) {
            // The click handler is remembered per callback instance, so recompositions reuse it,
            // and a new callback builds a fresh WelcomeActionLambda. The icon comes from the
            // shared closeIconContent lambda.
            IconButton(
                onClick = remember(onCloseClick) { WelcomeActionLambda(onCloseClick) },
                content = TrialOfferComposables.closeIconContent
            )
        }
    }
}
