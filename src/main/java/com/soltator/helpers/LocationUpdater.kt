package com.soltator.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

class LocationUpdater(val locationListener: LocationListener) {

    /**
     * Null until the first location; set by LocationUpdateCallback before the listener is
     * notified.
     */
    var lastLocation: Location? = null

    /** The client and callback of the request the context constructor starts; stop removes it. */
    private var client: FusedLocationProviderClient? = null
    private val updateCallback = LocationUpdateCallback(this)

    /**
     * Starts high-accuracy updates on the main looper; each fix goes to callbacks.onLocationChanged
     * and onCoordinatesChanged until stop is called. The caller must already hold the location
     * permission.
     */
    @SuppressLint("MissingPermission")
    constructor(context: Context, callbacks: LocationCallbacks) : this(object : LocationListener {
        override fun onLocation(location: Location) {
            callbacks.onLocationChanged(location)
            callbacks.onCoordinatesChanged(location.latitude, location.longitude)
        }
    }) {
        callbacks.onLocationRequestStarted()
        client = LocationServices.getFusedLocationProviderClient(context)
        client?.requestLocationUpdates(LocationRequestFactory(), updateCallback, Looper.getMainLooper())
    }

    /** Removes the updates, letting go of the listener and what it holds. */
    fun stop() {
        client?.removeLocationUpdates(updateCallback)
    }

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
