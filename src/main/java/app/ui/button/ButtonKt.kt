/*
 * Renders a labelled button as an outlined button coloured from the shared theme: Button forwards
 * its arguments to ButtonImpl, which maps them onto OutlinedButton.
 */
package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.theme.colors

/**
 * Only a text label reaches ButtonImpl from here, so icon keeps its null default.
 */
@Composable
fun Button(
  text: String,
  modifier: Modifier = Modifier,
  enabled: Boolean = false,
  focusable: Boolean = false,
  interactive: Boolean = false,
  tracking: Boolean = false,
  onClick: () -> Unit
) {
  ButtonImpl(
    modifier = modifier,
    onClick = onClick,
    text = text,
    enabled = enabled,
    focusable = focusable,
    interactive = interactive,
    tracking = tracking
  )
}

@Composable
fun ButtonImpl(
  modifier: Modifier = Modifier,
  onClick: () -> Unit,
  text: String? = null,
  icon: Int? = null,
  enabled: Boolean = false,
  focusable: Boolean = false,
  selected: Boolean = false,
  interactive: Boolean = false,
  tracking: Boolean = false
) {
  // The enabled flag is inverted into disabled, so with the default enabled = false the button
  // gets disabled = true and is drawn with the disabled text and background colours.
  OutlinedButton(
    modifier = modifier,
    textColor = colors.text.primary,
    disabledTextColor = colors.text.disabled,
    backgroundColor = colors.surface.defaultValue, disabledBackgroundColor = colors.interactive.disabled,
    onClick = onClick,
    text = text,
    iconRes = icon,
    disabled = !enabled,
    borderColor = colors.border.medium,
  )
}
