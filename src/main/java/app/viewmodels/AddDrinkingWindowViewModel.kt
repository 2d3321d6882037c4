package app.viewmodels

import androidx.lifecycle.ViewModel
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.models.DrinkingWindowDisplayModel
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the add-drinking-window screen: the vintage it edits, the recommended window shown
 * (vintageTitleState), the years picked, and whether deleting found a window to clear
 * (wineryNameState).
 */
class AddDrinkingWindowViewModel(daoSession: DaoSession) : ViewModel() {
    var selectedVintage: Vintage? = null
    var selectedUserVintage: UserVintage? = null

    val vintageTitleState = MutableStateFlow<DrinkingWindowDisplayModel?>(null)

    /** The picker offers fromYearState up to 100 years later. */
    val fromYearState = MutableStateFlow(Calendar.getInstance()[Calendar.YEAR])
    val drinkFromYearState = MutableStateFlow(Calendar.getInstance()[Calendar.YEAR])
    val drinkToYearState = MutableStateFlow(Calendar.getInstance()[Calendar.YEAR] + 1)

    val wineryNameState = MutableStateFlow<Boolean?>(null)

    val cellarRepository = RecommendedDrinkingWindowRepository(daoSession)

    class RecommendedDrinkingWindowRepository(private val daoSession: DaoSession) {
        /** The stored recommendation for the vintage; throws when none was synced. */
        fun getRecommendedDrinkingWindow(vintageId: Long): DrinkingWindowDisplayModel {
            val window = daoSession.recommendedDrinkingWindowDao.load(vintageId)
                ?: throw NoSuchElementException("No recommended drinking window for vintage $vintageId")
            return DrinkingWindowDisplayModel(window.start_year, window.end_year, false, window.status)
        }
    }
}
