/*
 * Receives the result of a Retrofit call for dishes and forwards either the list or an error key
 * to DishListViewModel.
 */
package viewmodels

import app.viewmodels.DishListViewModel
import com.soltator.jsonModels.DishBackend
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the loaded dishes to the view model; a failed load posts SOMETHING_WENT_WRONG.
 */
class DishesCallback(private val viewModel: DishListViewModel) : Callback<List<DishBackend>> {
    override fun onResponse(call: Call<List<DishBackend>>, response: Response<List<DishBackend>>) {
        val dishes = response.body()
        // Retrofit calls onResponse for every HTTP response, so a non-2xx code and a 2xx reply
        // with no body both take the error branch, as a network failure does in onFailure.
        if (response.isSuccessful && dishes != null) {
            viewModel.setDishes(dishes)
        } else {
            viewModel.postMessage("SOMETHING_WENT_WRONG")
        }
    }

    override fun onFailure(call: Call<List<DishBackend>>, t: Throwable) {
        viewModel.postMessage("SOMETHING_WENT_WRONG")
    }
}
