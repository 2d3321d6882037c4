/*
 * Forwards a Play services task's success result to the callback; both type branches call it the
 * same way.
 */
package app.home2

import com.google.android.gms.tasks.OnSuccessListener

class HomeTaskSuccessListener(val callback: (Any?) -> Unit, val type: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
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
