package app.viewmodels

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityCallback(private val viewModel: VintageHost) : Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        viewModel.userBackendsRefreshResult.postValue(response)
    }

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        viewModel.error.postValue(throwable)
    }
}
