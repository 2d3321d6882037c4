/*
 * Chooses between a dark palette built inline and the default light palette, then provides it,
 * together with the Typography object, to the wrapped content. The darkTheme argument decides the
 * choice, and its default checks the app-wide night mode before the system setting. The values are
 * installed through CompositionLocalProvider inside a MaterialTheme. Anything below this call that
 * reads AppColors.current, colors or typography sees the chosen palette, while code outside any
 * AppTheme gets the LocalColors fallback, which is the light palette.
 */
package ui.theme

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import app.theme.BaseColor
import app.theme.BorderColor
import app.theme.ColorHolder
import app.theme.GlobalSwatchColor
import app.theme.InteractiveColor
import app.theme.SoltatorPlusColor
import app.theme.RatingSystemColor
import app.theme.SurfaceColor
import app.theme.TasteNoteColor
import app.theme.TextColor
import app.theme.TypeDots

// Follows the app-wide night mode (1 = off, 2 = on), otherwise the system setting.
@Composable
fun AppTheme(darkTheme: Boolean = when (AppCompatDelegate.getDefaultNightMode()) {
    // Other AppCompatDelegate modes, such as follow-system or unspecified, take the else branch.
    // Passing darkTheme explicitly skips both the night-mode lookup and the system query.
    1 -> { false }
    2 -> { true }
    else -> { isSystemInDarkTheme() }
}, content: @Composable () -> Unit) {
    // Computed during composition from darkTheme alone; when darkTheme changes, the other branch
    // is taken and the new palette is provided to everything below.
    val appColors = if (darkTheme) {
        // Every group is built from positional arguments, so each color lands in the constructor
        // parameter at the same position, and inserting or reordering one value shifts the role of
        // every later value in that group. Many tones repeat across groups; for example,
        // 0xFF121212 appears in base, interactive, border, text and surface, so changing one tone
        // means editing each place it occurs. The shadow entry is the only color here with an
        // alpha byte below 0xFF (0x80), so it is drawn partly transparent.
        AppColors(
            base = BaseColor(
                Color(0xFF5AAF89),
                Color(0xFF60ABE6),
                Color(0xFFF5D267),
                Color(0xFFF77985),
                Color(0xFF121212),
                Color(0xFFFFFFFF)
            ),
            interactive = InteractiveColor(
                Color(0xFFFAFAFA),
                Color(0xFFBFBFBF),
                Color(0xFF757575),
                Color(0xFF121212),
                Color(0xFF363636),
                Color(0xFF363636),
                Color(0xFF474747),
                Color(0xFF5AAF89),
                Color(0xFF00845F),
                Color(0xFF60ABE6),
                Color(0xFF0769CA),
                Color(0xFFF5D267),
                Color(0xFFB5830C),
                Color(0xFFF77985),
                Color(0xFFBA1628)
            ),
            border = BorderColor(
                Color(0xFFFAFAFA),
                Color(0xFF757575),
                Color(0xFF474747),
                Color(0xFF363636),
                Color(0xFFF77985),
                Color(0xFF121212),
                Color(0xFF757575),
                Color(0xFF474747),
                Color(0xFF363636),
                Color(0xFFF77985)
            ),
            text = TextColor(
                Color(0xFFFAFAFA),
                Color(0xFFBFBFBF),
                Color(0xFF757575),
                Color(0xFF575757),
                Color(0xFFF77985),
                Color(0xFF121212),
                Color(0xFF575757),
                Color(0xFF757575),
                Color(0xFFBFBFBF),
                Color(0xFFBA1628)
            ),
            surface = SurfaceColor(
                Color(0xFFFAFAFA),
                Color(0xFF363636),
                Color(0xFF1E1E1E),
                Color(0xFF121212),
                Color(0xFF5B0B14),
                Color(0xFF3B070D),
                Color(0xFF004D37),
                Color(0xFF002E21),
                Color(0xFF57400F),
                Color(0xFF57400F),
                Color(0xFF163F63),
                Color(0xFF0E283F)
            ),
            tasteNoteColor = TasteNoteColor(
                Color(0xFF8C5433),
                Color(0xFF9E6E40),
                Color(0xFFB19157),
                Color(0xFFB59B6F),
                Color(0xFF2C3E80),
                Color(0xFF6F6198),
                Color(0xFF819632),
                Color(0xFF9C9A2A),
                Color(0xFFC73A31),
                Color(0xFFB9655D),
                Color(0xFFF86676),
                Color(0xFFC38349),
                Color(0xFFEE803E),
                Color(0xFFE99228),
                Color(0xFF584B24),
                Color(0xFF58310F),
                Color(0xFF4C210F),
                Color(0xFF333A1C),
                Color(0xFF1A1F33),
                Color(0xFF2E2A3A),
                Color(0xFFF8E3A1),
                Color(0xFF9C9A2A),
                Color(0xFFF86676),
                Color(0xFFC73A31),
                Color(0xFF2C3E80)
            ),
            plusColor = SoltatorPlusColor(
                Color(0xFF332821),
                Color(0xFF3F2E23),
                Color(0xFF804928),
                Color(0xFFEE803E)
            ),
            ratingSystemColor = RatingSystemColor(
                Color(0xFF474747),
                Color(0xFFF8E3A1),
                Color(0xFFF6AE55),
                Color(0xFFF59038),
                Color(0xFFFA692E),
                Color(0xFFE6434E)
            ),
            globalSwatchColor = GlobalSwatchColor(
                Color(0xFF0E283F),
                Color(0xFF1E1E1E),
                Color(0xFF363636),
                Color(0xFF474747),
                Color(0xFF575757),
                Color(0xFF757575),
                Color(0xFFBFBFBF),
                Color(0xFFFAFAFA),
                Color(0xFF3B070D),
                Color(0xFF5B0B14),
                Color(0xFF800F1C),
                Color(0xFFBA1628),
                Color(0xFFF77985),
                Color(0xFFFDEDEF),
                Color(0xFF332C19),
                Color(0xFF57400F),
                Color(0xFF986801),
                Color(0xFFB5830C),
                Color(0xFFF5D267),
                Color(0xFFFCFADA),
                Color(0xFF002E21),
                Color(0xFF004D37),
                Color(0xFF006B4D),
                Color(0xFF00845F),
                Color(0xFF5AAF89),
                Color(0xFFE9F7EF),
                Color(0xFF0E283F),
                Color(0xFF163F63),
                Color(0xFF00598F),
                Color(0xFF0769CA),
                Color(0xFF60ABE6),
                Color(0xFFE2F5FD),
                Color(0xFF2E221A),
                Color(0xFF3F2E23),
                Color(0xFF804928),
                Color(0xFFEE803E),
                Color(0xFFFCBF98),
                Color(0xFFFFEBDA)
            ),
            shadow = ColorHolder(
                Color(0x80FFFFFF)
            ),
            typeDots = TypeDots(
                Color(0xFFBA1628),
                Color(0xFFFBCF4E),
                Color(0xFFF3EFAF),
                Color(0xFFFFD1D8),
                Color(0xFFFD7907),
                Color(0xFF800F1C)
            )
        )
    } else {
        // The light palette is whatever each group's no-argument constructor supplies, the same
        // value LocalColors falls back to with no provider.
        AppColors.Defaults.create()
    }
    // MaterialTheme gets only content, so it keeps the Material colors, typography and shapes
    // already in scope, and Material components do not read appColors. Typography is provided as
    // the same singleton LocalTypography defaults to.
    MaterialTheme(content = {
        CompositionLocalProvider(AppColors.LocalColors provides appColors, Typography.LocalTypography provides Typography, content = content)
    })
}
