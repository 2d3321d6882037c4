/*
 * Draws a 32dp round back button inset 24dp from the start edge. It uses the theme surface color
 * and two layered shadows, a wide faint one and a tight darker one. Clicks reach the event
 * callback through FinishActionLambda. As a function object, it can be passed directly wherever a
 * no-argument composable slot is expected.
 */
package app.premium.trialoffer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import com.soltator.presentation.premium.trialoffer.FinishActionLambda
import com.soltator.presentation.premium.trialoffer.ViewEvent
import androidx.compose.foundation.shape.RoundedCornerShape
import ui.theme.colors

class BackButtonLambda(private val onBackClick: (ViewEvent) -> Unit) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A RoundedCornerShape built from a Float takes pixels, and corner sizes are capped at
        // half the box size. At common densities, 100px is more than half of 32dp, so the box is
        // drawn as a circle.
        Box(
            modifier = Modifier
                .padding(start = 24.dp)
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
                .testTag("back_button"),
            contentAlignment = Alignment.TopStart
        ) {
            // Because remember is keyed on the callback, one FinishActionLambda is kept across
            // recompositions. A new one is built only when a different callback instance is passed
            // in.
            IconButton(
                onClick = remember(onBackClick) { FinishActionLambda(onBackClick) },
                content = TrialOfferComposables.backIconContent
            )
        }
    }
}
