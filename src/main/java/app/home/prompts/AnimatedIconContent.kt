/*
 * Shows PremiumPanel driven by the item's badge; callable only where an AnimatedVisibilityScope is
 * available as a context parameter.
 */
package app.home.prompts

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.home.HomeMenuItem

context(animatedVisibilityScope: AnimatedVisibilityScope)
@Composable
internal fun AnimatedIconContent(
    item: HomeMenuItem
) = PremiumPanel(
    modifier = Modifier,
    state = item.badge,
)
