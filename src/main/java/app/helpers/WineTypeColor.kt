package app.helpers

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.soltator.databasemanager.othermodels.WineType
import ui.theme.AppColors

/** The theme's dot colour for a wine type number; white for an unknown type. */
@Composable
fun wineTypeColor(wineType: Int): Color {
    val dots = AppColors.LocalColors.current.typeDots
    return when (WineType.get(wineType)) {
        WineType.RED -> dots.red
        WineType.ROSE -> dots.rose
        WineType.SPARKLING -> dots.sparkling
        WineType.DESSERT -> dots.dessert
        WineType.FORTIFIED -> dots.fortified
        else -> dots.white
    }
}
