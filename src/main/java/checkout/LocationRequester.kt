package checkout

import android.app.Activity
import android.location.Location

/** Asks for the last known location for [host]; [onLocation] gets it, or null when it failed. */
class LocationRequester(val host: Activity, private val onLocation: (Location?) -> Unit) {
    fun deliver(location: Location?) = onLocation(location)
}
