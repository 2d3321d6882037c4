/*
 * Loads the "computational" top lists for the user and shows them in one band, one list per level
 * from 0 to 4, with chips to switch level. onLoadError fetches the lists and fills `levels`.
 * onCreateViewHolder reads `levels` to decide which chips to show and to restore a level, so the
 * load has to finish first; otherwise the chip group is hidden and nothing is bound. Checking a
 * chip calls bindLevel, which stores the level under "pref_key_non_vc_top_list_level" in
 * preferences2 and enqueues the request for that level's list, handled by TopListCallback. The
 * same preference key is read again when the holder is built and when the band is tracked.
 */
package market

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import adapters.EnumMapBindAdapter
import app.api.KeyValueStore
import app.defaults.UserHelper
import app.market.ElbeVikBinder
import app.market.bands.BaseBand
import app.useranalysis.SectionType2
import callbacks.ResultCallback
import com.google.android.material.chip.ChipGroup
import com.soltator.elbevik.R
import com.soltator.restmanager.vivinomodels.TopListBackend
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.views.BubblesTextureView
import java.io.IOException

class ComputationalTopListCard(val activity: FragmentActivity, val preferences2: KeyValueStore, val api: SoltatorGoRestInterface, adapter: EnumMapBindAdapter?, showHeader: Boolean) :
    BaseBand<Any>(adapter, showHeader) {

    /**
     * Slot i holds the list whose level is i, so the array has five slots for levels 0 to 4; slots
     * with no list stay null, and the whole array is null until a response with a non-empty body
     * arrives.
     */
    var levels: Array<TopListBackend?>? = null

    companion object {
        /**
         * Level used when no level has been stored yet.
         */
        const val DEFAULT_LEVEL = 0
    }

    override fun getBandType(): String = "Computational top list"
    override fun getBandSource(): SectionType2 = SectionType2.COMPUTATIONAL_TOP_LISTS_NON_VC

    /**
     * Synchronized so two loads cannot fill `levels` at the same time; execute() waits for the
     * response on the calling thread.
     */
    @Synchronized
    override fun onLoadError(callback: ResultCallback) {
        // When market features are on, the callback gets an error at once and no request is made.
        if (UserHelper.hasMarketFeatures()) {
            callback.onError()
        } else {
            try {
                val response = api.getTopLists(
                    UserHelper.getUserId(preferences2),
                    "computational",
                    ApiClient.getCountryCode(),
                    ApiClient.getStateCode(),
                    false
                ).execute()
                // A missing or empty body counts as failure, the same as an unsuccessful HTTP
                // status.
                if (response.isSuccessful && response.body() != null && response.body()!!.isNotEmpty()) {
                    // Items with a level outside 0–4 are dropped. Example: levels 0, 2 and 7 fill
                    // slots 0 and 2, skip 7 and give count 2. A repeated level overwrites the
                    // earlier item, but both add to count.
                    levels = arrayOfNulls(5)
                    var count = 0
                    response.body()!!.forEach {
                        if (it.level != null && it.level!!.toInt() >= 0 && it.level!!.toInt() <= 4) {
                            levels!![it.level!!.toInt()] = it
                            count++
                        }
                    }
                    // If no item was in range, `levels` stays as an all-null array and the load
                    // reports an error.
                    if (count > 0) {
                        callback.onSuccess(ComputationalTopListBand.ReadyCallback())
                    } else {
                        callback.onError()
                    }
                } else {
                    callback.onError()
                }
            } catch (e: IOException) {
                callback.onError()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ElbeVikBinder.BandViewHolder {
        // The cast requires the base band to create an ElbeVikBinder.BandViewHolder.
        val holder = super.onCreateViewHolder(parent) as ElbeVikBinder.BandViewHolder

        holder.descriptionView.visibility = View.VISIBLE
        ComputationalTopListBand.updateMoneySign(holder)

        // All chips start hidden and only levels that have a list are shown again. Level 0 never
        // has a chip: it is the state with no chip checked.
        holder.levelChip1.visibility = View.GONE
        holder.levelChip2.visibility = View.GONE
        holder.levelChip3.visibility = View.GONE
        holder.levelChip4.visibility = View.GONE

        var hide = true
        levels?.forEach {
            if (it?.level != null) {
                when(it.level!!.toInt()) {
                    1 -> { holder.levelChip1.visibility = View.VISIBLE ; hide = false }
                    2 -> { holder.levelChip2.visibility = View.VISIBLE ; hide = false }
                    3 -> { holder.levelChip3.visibility = View.VISIBLE ; hide = false }
                    4 -> { holder.levelChip4.visibility = View.VISIBLE ; hide = false}
                }
            }
        }
        // With no list above level 0 there is nothing to switch to, so the whole group is hidden.
        holder.chipGroup.visibility = if (hide) View.GONE else View.VISIBLE
        // The listener is removed before clearCheck so that clearing the old checked state does
        // not run a listener and call bindLevel.
        holder.chipGroup.setOnCheckedStateChangeListener(null)
        holder.chipGroup.clearCheck()

        // Each chip stands for one level; with no chip checked the base level is shown
        holder.chipGroup.setOnCheckedStateChangeListener { _, checkedIds ->
            when(checkedIds.firstOrNull()) {
                holder.levelChip1.id -> bindLevel(holder, 1)
                holder.levelChip2.id -> bindLevel(holder, 2)
                holder.levelChip3.id -> bindLevel(holder, 3)
                holder.levelChip4.id -> bindLevel(holder, 4)
                else -> bindLevel(holder, 0)
            }
        }
        // Read after the new listener is installed, because choosing a level below clicks a chip
        // and depends on that listener to bind it.
        val selectedLevel = preferences2.getInt("pref_key_non_vc_top_list_level", DEFAULT_LEVEL)

        var toplist: TopListBackend? = null
        levels?.let {
            if (it.isNotEmpty()) {
                // A stored value outside the array is ignored, and a stored level whose slot is
                // empty leaves toplist null.
                if (selectedLevel in 0 until it.size) {
                    toplist = it[selectedLevel]
                }

                // Falls back to the lowest filled slot. Example: stored level 3 with slots 1 and 3
                // empty and slot 2 filled selects level 2.
                if (toplist?.level != null) {
                    selectLevel(holder, toplist!!.level!!.toInt())
                } else {
                    for (lvl in it) {
                        if (lvl?.level != null) {
                            selectLevel(holder, lvl.level!!.toInt())
                            break
                        }
                    }
                }
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: ElbeVikBinder.BandViewHolder, position: Int) {
        val selectedLevel = preferences2.getInt("pref_key_non_vc_top_list_level", DEFAULT_LEVEL)
        // Only records that the band was shown with the stored level; the content itself is bound
        // through bindLevel.
        trackBandShown(headerCount, "Level", selectedLevel)
    }

    override fun getScheme(): BubblesTextureView.Scheme = BubblesTextureView.Scheme.BARREL

    override fun getTitle(): String {
        return ComputationalTopListBand.getTopChartsTitle(this.activity)
    }

    override fun getTitle3(): String {
        return activity.getString(R.string.updated_every_)
    }

    /** The stored level, 0 when none is stored. */
    fun getSelectedLevel(): Int = preferences2.getInt("pref_key_non_vc_top_list_level", DEFAULT_LEVEL)

    /**
     * Disables every chip while the chosen list loads; updateChips with true turns them back on.
     */
    fun bindLevel(holder: ElbeVikBinder.BandViewHolder, level: Int) {
        holder.chipGroup.setChipsEnabled(false)
        // The level is stored before the lookup, so it is kept even when its slot is empty.
        // it[level] needs level within 0–4, which all callers here pass.
        preferences2.putObject(level, "pref_key_non_vc_top_list_level")
        levels?.let {
            val topList = it[level]
            if (topList != null) {
                holder.titleView.text = title
                holder.subtitleView.text = title3
                holder.descriptionView.text = topList.name
                // The list is loaded asynchronously, and TopListCallback receives both this band
                // and the holder to fill.
                api.getTopList(topList.id?.toString()).enqueue(TopListCallback(this, holder))
            }
        }
    }

    /** Enables or disables the level chips of [chipGroup] together. */
    fun updateChips(chipGroup: ChipGroup, enabled: Boolean) = chipGroup.setChipsEnabled(enabled)

    /**
     * Changes every child of the group, whether or not it is a chip.
     */
    fun ChipGroup.setChipsEnabled(enabled : Boolean) {
        repeat(this.childCount) {
            this.getChildAt(it).isEnabled = enabled
        }
    }

    /**
     * Level 0 has no chip, so it is bound directly. Levels 1–4 click their chip, which fires the
     * checked-state listener and so bindLevel. Any other value does nothing.
     */
    fun selectLevel(holder: ElbeVikBinder.BandViewHolder, level: Int) {
        if (level in 0 until 5) {
            when(level) {
                0 -> bindLevel(holder, level)
                1 -> holder.levelChip1.performClick()
                2 -> holder.levelChip2.performClick()
                3 -> holder.levelChip3.performClick()
                4 -> holder.levelChip4.performClick()
            }
        }
    }
}
