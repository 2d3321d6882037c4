package callbacks

import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * For requests whose answer nobody waits for: a failed request is only logged.
 */
class EmptyCallback<T> : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (!response.isSuccessful) {
            Log.w(TAG, "${call.request().url} answered ${response.code()}")
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        Log.w(TAG, "${call.request().url} failed", t)
    }

    private companion object {
        const val TAG = "EmptyCallback"
    }
}
