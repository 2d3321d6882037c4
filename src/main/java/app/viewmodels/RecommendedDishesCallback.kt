/*
 * Turns the recommended-dishes response into the list posted on the view model's dishScoresData,
 * so observers get either the filtered dishes or an empty list on an unsuccessful, bodiless or
 * failed call.
 */
package app.viewmodels

import android.util.Log
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Call
import com.soltator.jsonModels.DishScoreModel

class RecommendedDishesCallback(private val viewModel: VintageDetailsViewModel) :
    Callback<List<DishScoreModel>> {
    override fun onResponse(call: Call<List<DishScoreModel>>, response: Response<List<DishScoreModel>>) {
        if (response.isSuccessful && response.body() != null) {
            // keep dishes scoring 3 or more, at most 4 of them
            val dishList = response.body()!!
            val dishes = ArrayList<DishScoreModel>()
            dishList
                .filter { it.score >= 3 }
                .forEach { dishes.add(it) }
            // Response order is kept: scores 5, 2, 3, 4, 3, 4 keep 5, 3, 4, 3, 4, and five exceeds
            // four, so 5, 3, 4, 3 is posted.
            viewModel.dishScoresData.postValue(
                if (dishes.size > 4) dishes.take(4)
                else dishes
            )
        } else {
            viewModel.dishScoresData.postValue(ArrayList())
        }
    }

    override fun onFailure(call: Call<List<DishScoreModel>>, t: Throwable) {
        Log.e("y3", "getRecommendedDishesForVintage failure")
        viewModel.dishScoresData.postValue(ArrayList())
    }
}
