/*
 * Holds the state of the update-cellar screen: the injected services, the selected vintage and its
 * cellar entry, and a dirty flag. Each MutableStateFlow has a read-only StateFlow view for
 * observers. Writes go only through the mutable one. The year flows default to the current
 * calendar year, and the drink-to year defaults to the following year. For example, if the current
 * year is 2030, the drink window is 2030 to 2031.
 */
package app.viewmodels

import androidx.lifecycle.ViewModel
import app.api.KeyValueStore
import app.premium2.DrinkingWindowDetacher
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.AnalysisLogger
import com.soltator.retrofit.SoltatorGoRestInterface
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class UpdateCellarViewModel(api: SoltatorGoRestInterface, daoSession: DaoSession, kvs: KeyValueStore, analysis: AnalysisLogger) : ViewModel() {

    val api = api
    val daoSession = daoSession
    val kvs = kvs
    val analysis = analysis
    var selectedVintage: Vintage? = null
    var selectedUserVintage: UserVintage? = null
    var dirty = false

    val vintageTitleState = MutableStateFlow<String?>(null)
    val vintageTitle = vintageTitleState.asStateFlow()

    val fromYearState = MutableStateFlow(Calendar.getInstance()[Calendar.YEAR])
    val fromYear = fromYearState.asStateFlow()

    val drinkFromYearState = MutableStateFlow(Calendar.getInstance()[Calendar.YEAR])
    val drinkFromYear = drinkFromYearState.asStateFlow()

    val drinkToYearState = MutableStateFlow(Calendar.getInstance()[Calendar.YEAR] + 1)
    val drinkToYear = drinkToYearState.asStateFlow()

    val wineryNameState = MutableStateFlow<String?>(null)
    val wineryName = wineryNameState.asStateFlow()

    /**
     * Built once from the injected DaoSession when the view model is created.
     */
    val cellarRepository = DrinkingWindowDetacher(daoSession)
}
