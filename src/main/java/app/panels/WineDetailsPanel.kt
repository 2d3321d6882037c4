package app.panels

import androidx.appcompat.app.AppCompatActivity
import app.cellar.OfferCountdownTimer

/**
 * Panel of a wine page; [Callbacks] is what its host screen supplies.
 */
interface WineDetailsPanel {

    interface Callbacks {
        fun getHostActivity(): AppCompatActivity

        /** True when the page shows local data only and makes no requests. */
        fun isOfflineMode(): Boolean

        /** The vintage shown by the page changed; the countdown of its offer, if any. */
        fun onVintageChanged(reviewHeader: OfferCountdownTimer?)
    }
}
