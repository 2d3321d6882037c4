package app.home2

import lf.h_2

class HomeTaskSuccessListener(val callback: (Any?) -> Unit, val type: Int) : h_2 {
    override fun onSuccess(result: Any?) {
        // Every type value passes the result to the callback unchanged.
        when (type) {
            0 -> {
                callback(result)
            }

            else -> {
                callback(result)
            }
        }
    }
}
