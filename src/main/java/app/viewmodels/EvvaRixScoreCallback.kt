/*
 * A Retrofit callback that wraps a successful score response, together with its dish, in a
 * DishScoreModel and posts it to the view model's dishScoreData.
 */
package app.viewmodels

import android.util.Log
import com.soltator.jsonModels.DishBackend
import com.soltator.jsonModels.DishScore
import com.soltator.jsonModels.DishScoreModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EvvaRixScoreCallback(
    private val viewModel: VintageDetailsViewModel,
    private val dish: DishBackend
) : Callback<DishScore> {
    override fun onFailure(call: Call<DishScore>, t: Throwable) {
        // Only logs, so observers of dishScoreData keep whatever value they last had.
        Log.e("y3", "fetchEvvaRixScore failure")
    }

    override fun onResponse(call: Call<DishScore>, response: Response<DishScore>) {
        // Non-2xx responses and null bodies are ignored without posting.
        if (response.isSuccessful) {
            response.body()?.let { score ->
                viewModel.dishScoreData.postValue(
                    DishScoreModel(
                        dish,
                        score.score_text,
                        score.score_value
                    )
                )
            }
        }
    }
}
