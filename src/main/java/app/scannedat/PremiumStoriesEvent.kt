package app.scannedat

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.AnalyticsTracker
import com.birbit.android.jobqueue.JobManager
import com.soltator.activities.ScannedAtActivity
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage

/**
 * A list made of sections, one per row kind. The subclass maps each list position to a kind
 * (getSectionForPosition); a kind may occupy several separate runs of rows (the headers), and a
 * row's index is its place among all rows of its kind. The positions end where
 * getSectionForPosition throws.
 */
abstract class PremiumStoriesEvent(
    activity: ScannedAtActivity?,
    val isReadOnly: Boolean,
    val latitude: Double,
    val longitude: Double,
    var userVintage: UserVintage?,
    var labelScan: LabelScan?,
    var vintage: Vintage?,
    val isSaved: Boolean,
    val showFourSquareAttribution: Boolean,
    cacheType: JobManager?,
    analyticsTracker: AnalyticsTracker?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class PremiumStoriesEventFinish {
        HEADER,
        OFFLINE,
        SHOW_ALL,
        NEARBY,
        OFFLINE_ADD,
        ONLINE,
        ONLINE_ADD,
        FOUR_SQUARE
    }

    /** The rows of one kind. */
    abstract class Section {
        /** How many rows of this kind the list shows. */
        abstract val size: Int

        abstract fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

        abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int)
    }

    val activity: ScannedAtActivity = requireNotNull(activity)

    /** A place chosen for a wine that is not saved yet is only handed back, not stored. */
    val isLocalOnly: Boolean
        get() = !isSaved

    val cacheType: JobManager = requireNotNull(cacheType)

    val analyticsTracker: AnalyticsTracker = requireNotNull(analyticsTracker)

    private val sections = LinkedHashMap<PremiumStoriesEventFinish, Section>()

    private var rowCount = -1

    fun addSection(key: PremiumStoriesEventFinish, section: Section) {
        sections[key] = section
        refresh()
    }

    fun getSection(key: PremiumStoriesEventFinish): Section =
        sections[key] ?: throw IllegalArgumentException("no section $key")

    abstract fun getSectionForPosition(position: Int): PremiumStoriesEventFinish

    /** Recounts the rows after a section's content or size changed, and redraws the list. */
    fun refresh() {
        rowCount = -1
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        if (rowCount < 0) {
            var count = 0
            while (positionExists(count)) {
                count++
            }
            rowCount = count
        }
        return rowCount
    }

    private fun positionExists(position: Int): Boolean {
        val kind = try {
            getSectionForPosition(position)
        } catch (e: IllegalArgumentException) {
            return false
        }
        return kind != PremiumStoriesEventFinish.FOUR_SQUARE || showFourSquareAttribution
    }

    override fun getItemViewType(position: Int): Int = getSectionForPosition(position).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val section = sections[PremiumStoriesEventFinish.values()[viewType]]
        if (section != null) {
            return section.onCreateViewHolder(parent)
        }
        // Rows without a section (the Foursquare attribution) are plain text.
        val text = TextView(parent.context)
        text.text = "Powered by Foursquare"
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val kind = getSectionForPosition(position)
        val section = sections[kind] ?: return
        var index = 0
        for (p in 0 until position) {
            if (getSectionForPosition(p) == kind) {
                index++
            }
        }
        section.onBindViewHolder(holder, index)
    }
}
