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
            return LocationRequest.a_2().apply {
                androidx.datastore.preferences.protobuf.i1_2.G(LocationRequest.PRIORITY_HIGH_ACCURACY)
                a = LocationRequest.PRIORITY_HIGH_ACCURACY
                c = 5000L
            }.a()
        }
    }
}
