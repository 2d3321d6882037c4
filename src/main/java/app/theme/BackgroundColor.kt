package app.theme

import androidx.compose.ui.graphics.Color

/** Background roles, read from the surface and border groups of the same palette. */
class BackgroundColor(surface: SurfaceColor, border: BorderColor) {
    val primary: Color = surface.defaultValue
    val surface: Color = surface.defaultValue
    val card: Color = surface.defaultValue
    val screen: Color = surface.subdued
    val secondary: Color = surface.subdued
    val tertiary: Color = surface.medium
    val disabled: Color = border.disabled
    val outline: Color = border.subdued
}

/** Neutral fill of placeholder components (shimmers). */
class NeutralColor(val component: Color)

/** Brand-tinted container colour. */
class BrandColor(val background: Color)
