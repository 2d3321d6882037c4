package bundles

import android.os.Bundle

/** Gets a screen's saved-state bundle when the screen saves its state. */
interface BundleReceiver {
    fun onSaveState(outState: Bundle?)
}
