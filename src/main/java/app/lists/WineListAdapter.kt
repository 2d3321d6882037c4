package app.lists

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.analytics.AnalyticsTracker
import app.feed2.VintageListAdapter
import app.useranalysis.SectionType2
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.ScanSource

/** The wines of a detail page: a vintage list; a missing scan source counts as unknown. */
class WineListAdapter(
    activity: FragmentActivity,
    actionEvent: AnalyticsTracker.AnalyticsEvent?,
    source: ScanSource?,
    fragmentManager: FragmentManager?,
    loadingState: SectionType2?,
) : VintageListAdapter(activity, actionEvent, source ?: ScanSource.UNKNOWN, fragmentManager, loadingState) {

    /** The vintages the list shows now. */
    fun currentItems(): List<Vintage> = vintages
}
