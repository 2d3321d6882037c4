package ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Reads the nearest provided palette. Outside AppTheme this is the default light palette, never
 * the dark one.
 */
val colors: AppColors
    @Composable get() {
        return AppColors.LocalColors.current
    }

val typography: Typography
    @Composable get() {
        return Typography.LocalTypography.current
    }

/** The title style of the nearest provided typography. */
@Composable
fun titleLarge(): TextStyle = typography.titleLarge()
