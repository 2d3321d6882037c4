package storefront

import android.content.Context
import android.view.View
import com.soltator.helpers.ScanSource

/**
 * The storefront's "On sale right now" band: the loaded vintages are stored and bound by the
 * concrete band, the band model carries what the band shows, and the band's view is shown only
 * when there is something on sale.
 */
abstract class OnSaleBandController(
    val bandView: View,
    val bandContext: Context,
    val config: Config,
) {
    class Config(val bandStyle: String?)

    /** What the band shows; [update] tells the observer that the fields changed. */
    class BandModel(private val onUpdate: (BandModel) -> Unit) {
        var title: String? = null
        var bandId: Long = 0L
        var isLoaded = false
        var style: String? = null

        fun update() = onUpdate(this)
    }

    abstract val bandId: Long
    abstract val bandModel: BandModel
    open val bandFilter: Any? = null
    open val bandSort: Any? = null
    open val bandSource: ScanSource? = null

    abstract fun storeVintages(vintages: List<*>?)

    abstract fun bindVintages(vintages: List<*>, context: Context, filter: Any?, sort: Any?, source: ScanSource?)

    fun showBand() {
        bandView.visibility = View.VISIBLE
    }

    fun hideBand() {
        bandView.visibility = View.GONE
    }
}
