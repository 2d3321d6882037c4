/*
 * Passes each configuration change to one function and ignores low-memory notices, so a plain
 * lambda can serve as component callbacks.
 */
package app.locale

import android.content.ComponentCallbacks
import android.content.res.Configuration

class ConfigurationChangeCallbacks(
    private val onChanged: (Configuration) -> Unit
) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        onChanged(newConfig)
    }

    override fun onLowMemory() = Unit
}
