/*
 * Defines the app text styles as composable functions that each lay a size and a line height over
 * a shared base. Every style starts from defaultTextStyle, which reads the current palette's
 * primary text color, so styles must be built during composition and follow whichever AppColors is
 * provided. Heading, label and display styles pass through withBaseStyle first. The object itself
 * is the value behind LocalTypography, and the properties at the end map further names onto these
 * functions.
 */
package ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object Typography {
    @Composable
    fun headlineMedium(): TextStyle {
        // PlatformTextStyle(false) turns includeFontPadding off, so the line height (here 24sp for
        // 16sp text) alone sets the space each line takes.
        return withBaseStyle().copy(
            fontSize = 16.sp,
            lineHeight = 24.sp,
            platformStyle = PlatformTextStyle(
                false
            )
        )
    }

    @Composable
    fun headlineLarge(): TextStyle {
        return withBaseStyle().copy(
            fontSize = 24.sp,
            lineHeight = 32.sp,
            platformStyle = PlatformTextStyle(
                false
            )
        )
    }

    @Composable
    fun titleLarge(): TextStyle {
        return defaultTextStyle().copy(
            fontSize = 18.sp,
            lineHeight = 28.sp,
            platformStyle = PlatformTextStyle(
                false
            )
        )
    }

    @Composable
    fun labelLarge(): TextStyle {
        return withBaseStyle().copy(
            fontSize = 14.sp,
            lineHeight = 20.sp,
            platformStyle = PlatformTextStyle(
                false
            )
        )
    }

    @Composable
    fun labelSmall(): TextStyle {
        return withBaseStyle().copy(
            fontSize = 12.sp,
            lineHeight = 16.sp,
            platformStyle = PlatformTextStyle(
                false
            )
        )
    }

    @Composable
    fun bodyLarge(): TextStyle {
        return defaultTextStyle().copy(
            fontSize = 16.sp,
            lineHeight = 24.sp,
            platformStyle = PlatformTextStyle(
                false
            )
        )
    }

    @Composable
    fun bodyMedium(): TextStyle {
        return defaultTextStyle().copy(
            fontSize = 14.sp,
            lineHeight = 20.sp,
            platformStyle = PlatformTextStyle(
                false
            )
        )
    }

    @Composable
    fun displayMedium(): TextStyle {
        return withBaseStyle().copy(
            fontSize = 20.sp,
            lineHeight = 28.sp,
            platformStyle = PlatformTextStyle(
                false
            )
        )
    }

    @Composable
    fun displaySmall(): TextStyle {
        return withBaseStyle().copy(
            fontSize = 18.sp,
            lineHeight = 28.sp,
            platformStyle = PlatformTextStyle(
                false
            )
        )
    }

    // Base style with the medium weight, used by the heading and label styles.
    @Composable
    fun withBaseStyle(): TextStyle {
        return defaultTextStyle().copy(
            fontWeight = FontWeight.Medium
        )
    }

    @Composable
    fun defaultTextStyle(): TextStyle {
        // The color comes from colors.text.primary, so the same style read under the dark and the
        // light palette carries different colors.
        return TextStyle(
            color = colors.text.primary,
            fontWeight = FontWeight.W500,
            fontStyle = FontStyle.Normal,
            fontFamily = AppFonts.fontFamily,
            letterSpacing = 0.sp
        )
    }

    /**
     * Defaults to this same object, so reads without a provider still get Typography.
     */
    val LocalTypography: ProvidableCompositionLocal<Typography> = staticCompositionLocalOf { Typography }

    /** The typography provided at this point of the composition. */
    val current: Typography
        /**
         * Because Typography is an object, the only value this local can hold is the object
         * itself, so current always returns Typography.
         */
        @Composable get() = LocalTypography.current

    // Property forms of the styles above, for callers that read them as values.
    val headlineLarge: TextStyle @Composable get() = headlineLarge()
    val headlineMedium: TextStyle @Composable get() = headlineMedium()
    /**
     * Aliases: headlineSmall and title call titleLarge(), titleMedium calls headlineMedium(), and
     * label calls labelSmall(). Changing one function therefore changes all of its aliases, and
     * every read builds a new TextStyle.
     */
    val headlineSmall: TextStyle @Composable get() = titleLarge()
    val titleLarge: TextStyle @Composable get() = titleLarge()
    val titleMedium: TextStyle @Composable get() = headlineMedium()
    val title: TextStyle @Composable get() = titleLarge()
    val labelLarge: TextStyle @Composable get() = labelLarge()
    val label: TextStyle @Composable get() = labelSmall()
    val bodyLarge: TextStyle @Composable get() = bodyLarge()
    val bodyMedium: TextStyle @Composable get() = bodyMedium()
    val displaySmall: TextStyle @Composable get() = displaySmall()
}
