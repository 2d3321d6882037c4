package com.soltator.activities

import android.os.CountDownTimer
import app.callbacks5.ReviewRatingListener
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.ScanSource
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import com.soltator.views.FancyPriceView

/**
 * Base of the wine pages: each page says what it shows (vintage, scan source, header rows), how
 * it is rated and what its price rows do.
 */
abstract class BaseWineActivity : BaseFragmentActivity() {

    /** Set once the user's own rating of the shown wine is known to exist (shown or hidden). */
    @JvmField
    var hasUserRating = false

    abstract fun getCallbackHost(): ReviewRatingListener

    abstract fun bindRatingView()

    abstract fun getScanSource(): ScanSource?

    abstract fun isEditable(): Boolean

    abstract fun isSharingDisabled(): Boolean

    abstract fun isNonVintage(): Boolean

    abstract fun onSearchCleared()

    abstract fun onRefreshRequested()

    /** Layout inflated by the page; 0 when the page inflates its own. */
    abstract fun getLayoutResource(): Int

    abstract fun getRatingValue(): Float?

    abstract fun hasRatingChanged(): Boolean

    abstract fun getVintage(): Vintage?

    abstract fun getHeaderCount(): Int

    abstract fun getCountDownTimer(): CountDownTimer?

    abstract fun onCartUpdated()

    abstract fun onPriceViewBound(param: FancyPriceView)

    abstract fun onCheckoutPriceLoaded(price: CheckoutPriceBackend)
}
