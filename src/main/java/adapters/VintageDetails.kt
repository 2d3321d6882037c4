package adapters

import androidx.fragment.app.FragmentActivity
import app.adapters.VintageDetailsAdapter
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.ScanSource

/** The wine page as the buying options opener sees it. */
object VintageDetails {
    interface VintageDetailsView {
        fun getHostActivity(): FragmentActivity
        fun getVintage(): Vintage?
        fun getFromScreen(): ScanSource?
    }

    /** The page behind a vintage details adapter: its activity, vintage and source screen. */
    @JvmStatic
    fun from(view: VintageDetailsAdapter.VintageDetailsView): VintageDetailsView = object : VintageDetailsView {
        override fun getHostActivity(): FragmentActivity = view.activity()
        override fun getVintage(): Vintage? = view.getVintage()
        override fun getFromScreen(): ScanSource? = view.clubSession()
    }
}
