package app.dispatch3

import app.market.bands.WineClubPreferenceBand
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment

/** A task posted to a view; [kind] picks what runs and [target] is what it acts on. */
class PostedViewTask(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            // Once laid out, the preference band starts on its like chips.
            22 -> (target as WineClubPreferenceBand.PreferencesViewHolder).let { it.chipGroup.check(it.likeChip.id) }
            // Back on the chapter, its state is read again: a challenge may have been done meanwhile.
            24 -> (target as SelneNiaChapterFragment).let {
                it.refreshUi()
                it.updateQuizState()
            }
            else -> throw IllegalArgumentException("Unknown task $kind")
        }
    }
}
