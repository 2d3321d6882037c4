package runtime

import checkout.LocationRequester
import com.google.android.gms.tasks.OnFailureListener

/** A failed location lookup is delivered to the requester as no location. */
class TaskListener(val requester: LocationRequester, val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        requester.deliver(null)
    }
}
