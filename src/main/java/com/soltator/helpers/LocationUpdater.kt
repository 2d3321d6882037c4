package com.soltator.helpers

import android.location.Location
import com.google.android.gms.location.LocationRequest

class LocationUpdater(val locationListener: LocationListener) {

    /**
     * Null until the first location; set by LocationUpdateCallback before the listener is
     * notified.
     */
    var lastLocation: Location? = null

    /**
     * Receives every location delivered to this updater.
     */
    interface LocationListener {
        fun onLocation(location: Location)
    }

    object LocationRequestFactory : () -> LocationRequest {
        override fun invoke(): LocationRequest {
            // Builds a new high-accuracy request on each call; the fields are set before the final
            // build.
            return LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 5000L).build()
        }
    }
}
