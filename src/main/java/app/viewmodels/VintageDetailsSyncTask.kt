/*
 * Starts fetchLoadCellarRecords for the vintage in the view model's scope and returns without
 * waiting for it to finish.
 */
package app.viewmodels

import androidx.lifecycle.viewModelScope
import com.soltator.databasemanager.vivinomodels.Vintage
import kotlinx.coroutines.launch

class VintageDetailsSyncTask(
        private val viewModel: VintageDetailsViewModel,
        private val vintage: Vintage
) {
    suspend fun run() {
        try {
            viewModel.viewModelScope.launch { fetchLoadCellarRecords(viewModel, vintage) }
        } catch (t: Throwable) {
        }
    }
}
