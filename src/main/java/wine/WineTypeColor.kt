@file:JvmName("WineTypeColors")

package wine

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.TypeDots
import com.soltator.databasemanager.othermodels.WineType

/** The theme's dot colour of a wine type id; unknown types take the red wine colour. */
@Composable
fun wineTypeColor(wineTypeId: Int): Color {
    val dots = TypeDots.LocalTypeDots.current
    return when (wineTypeId) {
        WineType.WHITE.number() -> dots.white
        WineType.SPARKLING.number() -> dots.sparkling
        WineType.ROSE.number() -> dots.rose
        WineType.DESSERT.number() -> dots.dessert
        WineType.FORTIFIED.number() -> dots.fortified
        else -> dots.red
    }
}
