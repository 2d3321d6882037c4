/*
 * Turns a recommended drinking window id into a display model for a flow. The window is loaded
 * through the detacher's DAO session, its start year, end year and status are copied into the
 * model, and a missing window or a load failure emits null.
 */
package app.premium2

import com.soltator.databasemanager.vivinomodels.RecommendedDrinkingWindow
import com.soltator.models.DrinkingWindowDisplayModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<DrinkingWindowDisplayModel?>.emitRecommendedDrinkingWindow(
    detacher: DrinkingWindowDetacher,
    recommendedDrinkingWindowId: Long
) {
    // A synchronous DAO lookup inside the collector; an id absent from the table gives null, which
    // the else branch emits instead of a model.
    val recommendedDrinkingWindow: RecommendedDrinkingWindow? =
        detacher.daoSession.recommendedDrinkingWindowDao.load(recommendedDrinkingWindowId)
    if (recommendedDrinkingWindow != null) {
        val rdw = recommendedDrinkingWindow
        emit(
            DrinkingWindowDisplayModel(
                rdw.start_year,
                rdw.end_year,
                false,
                rdw.status
            )
        )
    } else {
        emit(
            null
        )
    }
}

// A failure while loading the drinking window yields no drinking window
suspend fun FlowCollector<DrinkingWindowDisplayModel?>.emitNoRecommendedDrinkingWindow(error: Throwable) {
    error.message
    emit(null)
}
