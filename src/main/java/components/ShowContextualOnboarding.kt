/*
 * Lays out a stateless onboarding panel as one centred column: the close button, the title, then
 * the primary and secondary actions stacked beneath. Nothing is remembered between recompositions;
 * the caller owns all state and reacts to the three events the controls emit.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.soltator.presentation.premium.contextualOnboarding.OnboardingViewEvent

/**
 * The text and buttons under a contextual onboarding animation: the title, the primary and
 * secondary actions, and a close button. Each tap is handed to [onEvent].
 */
@Composable
fun ShowContextualOnboarding(
    title: String,
    primaryCTA: String,
    secondaryCTA: String,
    onEvent: (OnboardingViewEvent) -> Unit,
) {
    // The column spans the full width with 24dp side and 16dp vertical padding, and puts 12dp
    // between its children.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // align(End) moves only the close button to the trailing edge, while the other children
        // stay centred.
        IconButton(
            onClick = { onEvent(OnboardingViewEvent.CloseClickEvent) },
            modifier = Modifier.align(Alignment.End),
        ) {
            // With a null contentDescription, accessibility services get no label for this icon.
            Icon(Icons.Filled.Close, contentDescription = null)
        }
        Text(
            text = title,
            style = MaterialTheme.typography.headlineSmall,
            textAlign = TextAlign.Center,
        )
        // The primary action is a filled button and the secondary a text button, both full width,
        // so the primary carries the stronger visual weight.
        Button(
            onClick = { onEvent(OnboardingViewEvent.PrimaryCtaClickEvent) },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(primaryCTA)
        }
        TextButton(
            onClick = { onEvent(OnboardingViewEvent.SecondaryCtaClickEvent) },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(secondaryCTA)
        }
    }
}
