/*
 * Handles the dish list response: a successful non-null body is cast to a list and given to
 * SaveDishesCoroutine inside a coroutine launched on the view model's scope on Dispatchers.IO, and
 * any other outcome posts an error message.
 */
package app.viewmodels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListCallback(private val viewModel: DishListViewModel) : Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful && response.body() != null) {
            val dishes = response.body() as List<*>

            viewModel.viewModelScope.launch(Dispatchers.IO) {
                SaveDishesCoroutine(viewModel, dishes)
            }
        } else {
            viewModel.errorMessage.postValue("SOMETHING_WENT_WRONG")
        }
    }

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        viewModel.postMessage("SOMETHING_WENT_WRONG")
    }
}
