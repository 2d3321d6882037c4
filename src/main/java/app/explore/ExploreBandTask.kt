package app.explore

import adapters.DeferredUiCallback
import adapters.MerchandizingHomeAdapter
import android.net.Uri
import android.util.Log
import java.io.IOException

/**
 * Loads the results of a takeover band's explore query off the main thread; the band is put at
 * the top of the home list when the query has matches.
 */
class ExploreBandTask(
    private val adapter: MerchandizingHomeAdapter,
    private val uri: Uri,
    private val title: String?,
    private val subtitle: String?,
    private val attempts: Int
) : Runnable {

    override fun run() {
        var left = attempts
        while (left > 0) {
            try {
                adapter.exploreTakeover.loadExplore(uri, title, subtitle, DeferredUiCallback(adapter))
                return
            } catch (e: IOException) {
                Log.e("ExploreBandTask", "explore request failed", e)
            }
            left--
        }
    }
}
