package app.viewmodels

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SecondaryCallback(private val viewModel: VintageHost) : Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        viewModel.userBackendsResult.postValue(response)
    }

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        viewModel.error.postValue(throwable)
    }
}
