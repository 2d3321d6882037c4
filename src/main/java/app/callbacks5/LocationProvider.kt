/*
 * Declares one accessor that returns a CustomTabLauncher instance to the caller.
 */
package app.callbacks5

import com.soltator.helpers.CustomTabLauncher

interface LocationProvider {
    fun getLocationProvider(): CustomTabLauncher
}
