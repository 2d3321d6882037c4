package app.palette

import androidx.compose.ui.graphics.Color
import app.theme.TextColor

/** Text colours of the premium screens' headings, taken from the theme's text palette. */
data class PremiumTextColors(
    val title: Color = TextColor().primary,
    val subtitle: Color = TextColor().secondary
)
