package scheduling

import adapters.MerchandizingHomeAdapter
import app.market.bands.BaseBandAdapter

/**
 * Queued on the home adapter's executor behind the bands still loading: puts the band's section at
 * [index] of the home list on the main thread, unless the section is shown already.
 */
class BandInsertTask(
    private val adapter: MerchandizingHomeAdapter,
    private val index: Int,
    private val band: BaseBandAdapter<*, *>
) : Runnable {
    override fun run() {
        adapter.mainHandler.a(Runnable {
            val section = band.getBandSource()
            val position: Int
            synchronized(adapter) {
                if (adapter.items.contains(section)) {
                    return@Runnable
                }
                position = index.coerceAtMost(adapter.items.size)
                adapter.items.add(position, section)
            }
            adapter.notifyItemInserted(position)
        })
    }
}
