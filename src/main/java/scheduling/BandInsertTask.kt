package scheduling

import adapters.MerchandizingHomeAdapter
import app.market.bands.BaseBandAdapter

/**
 * Queued on the home adapter's executor behind the bands still loading: loads the band, whose
 * callback puts its section with the loaded item at [index] of the home list on the main thread,
 * unless the section is shown already.
 */
class BandInsertTask(
    private val adapter: MerchandizingHomeAdapter,
    private val index: Int,
    private val band: BaseBandAdapter<*, *>
) : Runnable {
    override fun run() {
        synchronized(adapter) {
            if (adapter.items.contains(band.getBandSource())) {
                return
            }
        }
        band.onLoadError(MerchandizingHomeAdapter.CampaignViewCallback(index, adapter, band))
    }
}
