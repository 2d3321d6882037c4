package app.viewmodels

import androidx.lifecycle.viewModelScope
import database.DatabaseHelper
import com.soltator.databasemanager.vivinomodels.Vintage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MatchPercentageLoader(
    private val vintage: Vintage, // The vintage data for which to load match percentage
    private val viewModel: VintageDetailsViewModel // The ViewModel to update with results and manage coroutine scope
) {
    /**
     * Posts the stored match percentage first, which may be null. It then starts a fetch on IO in
     * the view model's scope, and that fetch can outlive this call.
     */
    suspend fun load() {
        // Fetch MatchPercentage from local database and post to LiveData
        val localMatchPercentage = DatabaseHelper.getDaoSession().matchPercentageDao.load(vintage.id)
        viewModel.matchPercentageData.postValue(localMatchPercentage)

        // Fetch the match data in the background
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            fetchMatchForYou(viewModel, vintage.id)
        }
    }
}
