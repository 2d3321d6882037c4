/*
 * Fetches highlights 0 to 10 of the vintage's wine with a blocking execute(), so invoke() must run
 * off the main thread. Only a successful answer with a body reaches wineHighlightsData.
 */
package app.viewmodels

import android.util.Log
import com.soltator.databasemanager.vivinomodels.Vintage

/** Loads the highlights of the vintage's wine for the user's country and state. */
internal class FetchWineHighlightsCoroutine(private val viewModel: VintageDetailsViewModel, private val vintage: Vintage) {
    operator fun invoke() {
        try {
            val response = viewModel.api.getWineHighlights(
                vintage.wine_id, 0, 10,
                viewModel.kvs.getString("pref_key_country", null),
                viewModel.kvs.getString("pref_key_state", null)
            ).execute()
            val highlights = response.body()
            if (response.isSuccessful && highlights != null) {
                viewModel.wineHighlightsData.postValue(highlights)
            }
        } catch (e: Exception) {
            // Any failure is only logged, so the live data keeps its last value.
            Log.w("FetchWineHighlights", "getWineHighlights", e)
        }
    }
}
