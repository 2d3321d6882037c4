package app.dispatch3

import adapters.MerchandizingHomeAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.callbacks4.SearchAllSoltatorFragment2
import app.search3.SearchResultsAdapter
import app.useranalysis.SectionType2

/**
 * Posted to the main thread by a list callback. Kind 12: the search results of [target] switch to
 * the presentation [section]. Kind 13: [target] starts the activity of the intent [section]. Kind 14: the band of [section] failed to
 * load, so its section leaves the home list. Kind 15: [target], left for the review screen, hides its keyboard.
 */
class DeferredActionRunnable(
    private val kind: Int,
    private val target: Any?,
    private val section: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            12 -> (target as SearchAllSoltatorFragment2).adapter.setSection(section as SearchResultsAdapter.SectionType2, false)
            13 -> (target as Activity).startActivity(section as Intent)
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
            15 -> {
                // The page left for the review screen (Navigator) keeps no keyboard open behind it.
                val imm = (target as Activity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow((section as View).windowToken, 0)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
