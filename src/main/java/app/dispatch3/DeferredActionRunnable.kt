package app.dispatch3

import adapters.MerchandizingHomeAdapter
import app.useranalysis.SectionType2

/**
 * Posted to the main thread by a home-list callback. Kind 14: the band of [section] failed to
 * load, so its section leaves the home list.
 */
class DeferredActionRunnable(
    private val kind: Int,
    private val target: Any?,
    private val section: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            14 -> {
                val adapter = (target as MerchandizingHomeAdapter.CampaignErrorCallback).manager
                val position: Int
                synchronized(adapter) {
                    position = adapter.items.indexOf(section as SectionType2)
                    if (position == -1) {
                        return
                    }
                    adapter.items.removeAt(position)
                }
                adapter.notifyItemRemoved(position)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
