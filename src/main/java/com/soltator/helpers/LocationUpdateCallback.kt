/*
 * Forwards each non-null location of a batch, in order, to its LocationUpdater. The fix is first
 * stored as lastLocation and then passed to the listener, so lastLocation ends on the batch's last
 * fix.
 */
package com.soltator.helpers

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback (private val owner: LocationUpdater) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
        for (location in locationResult.locations) {
            location?.let {
                owner.lastLocation = location
                owner.locationListener.onLocation(it)
            }
        }
    }

}
