package com.soltator.helpers

import android.location.Location

/** Progress and result callbacks of a location request started by LocationUpdater. */
interface LocationCallbacks {
    fun onLocationRequestStarted()
    fun onCoordinatesChanged(latitude: Double, longitude: Double)
    fun onProviderEnabled()
    fun onLocationChanged(location: Location)
    fun onProviderDisabled()
    fun onLocationTimeout()
    fun onPermissionDenied()
    fun onSettingsDeclined()
    fun onLocationRequestFinished()
}
