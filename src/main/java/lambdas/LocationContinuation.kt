package lambdas

import android.location.Location
import checkout.LocationRequester
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/** Hands the last known location of a finished task to the requester. */
class LocationContinuation(val requester: LocationRequester, val kind: Int) : Continuation<Location, Location?> {
    override fun then(task: Task<Location>): Location? {
        val location = task.result
        requester.deliver(location)
        return location
    }
}
