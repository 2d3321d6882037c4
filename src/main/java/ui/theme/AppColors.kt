/*
 * Holds the app palette as a set of color groups, plus getters that wrap or rename entries of
 * those groups, and shares it through a static composition local. Callers read it through current,
 * defaults() or LocalColors, and all three return the nearest provided palette. With no provider
 * above, the local's factory builds the palette from every group's defaults.
 */
package ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme.BackgroundColor
import app.theme.BaseColor
import app.theme.BrandColor
import app.theme.NeutralColor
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

class AppColors(
    val base: BaseColor = BaseColor(),
    val interactive: InteractiveColor = InteractiveColor(),
    val border: BorderColor = BorderColor(),
    val text: TextColor = TextColor(),
    val surface: SurfaceColor = SurfaceColor(),
    val tasteNoteColor: TasteNoteColor = TasteNoteColor(),
    val plusColor: SoltatorPlusColor = SoltatorPlusColor(),
    val ratingSystemColor: RatingSystemColor = RatingSystemColor(),
    val globalSwatchColor: GlobalSwatchColor = GlobalSwatchColor(),
    val shadow: ColorHolder = ColorHolder(),
    val typeDots: TypeDots = TypeDots()
) {
    /**
     * Built from surface and border on every read, so two reads give two different objects;
     * backgrounds returns one of these fresh objects too.
     */
    val background: BackgroundColor get() = BackgroundColor(surface, border)
    val backgrounds: BackgroundColor get() = background
    /**
     * Single-color wrappers taken from other groups: stroke from border.subdued, neutral from
     * surface.medium, brand from surface.infoSubdued.
     */
    val stroke: ColorHolder get() = ColorHolder(border.subdued)
    val neutral: NeutralColor get() = NeutralColor(surface.medium)
    val brand: BrandColor get() = BrandColor(surface.infoSubdued)
    val textPrimary: Color get() = text.primary
    val textDisabled: Color get() = text.disabled
    val textSecondary: Color get() = text.secondary
    /**
     * darkShade is text.primary under another name, so it follows the active palette.
     */
    val darkShade: Color get() = text.primary

    companion object {
        /** The palette provided at this point of the composition. */
        val current: AppColors
            @Composable @ReadOnlyComposable get() = LocalColors.current

        val Local: ProvidableCompositionLocal<AppColors> get() = LocalColors

        /** Same as [current]: the palette provided at this point of the composition. */
        @Composable @ReadOnlyComposable
        fun defaults(): AppColors = LocalColors.current

        /**
         * With no provider above, reads get a fresh Defaults palette. Because the local is static,
         * a newly provided value recomposes the whole provided subtree.
         */
        val LocalColors: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf { Defaults.create() }
    }

    object Defaults {
        fun create(): AppColors {
            return AppColors()
        }
    }
}
