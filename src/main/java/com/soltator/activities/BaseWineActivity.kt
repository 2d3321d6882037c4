package com.soltator.activities

import android.content.SharedPreferences
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.soltator.CoreApplication
import app.api.HelperProvider
import app.api.PremiumBillingProvider
import app.api.ServiceLocator
import app.databinding.WineUserRatingBinding
import app.viewmodels.WineRatingViewModel
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.PremiumBillingManager
import app.adapters.VintageDetailsAdapter
import app.callbacks5.ReviewRatingListener
import app.cellar.OfferCountdownTimer
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.ScanSource
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import com.soltator.views.FancyPriceView
import soltator.web.app.R

/**
 * Base of the wine pages: each page says what it shows (vintage, scan source, header rows), how
 * it is rated and what its price rows do.
 */
abstract class BaseWineActivity : BaseFragmentActivity(), VintageDetailsAdapter.VintageDetailsView {

    /** Set once the user's own rating of the shown wine is known to exist (shown or hidden). */
    @JvmField
    var hasUserRating = false

    /** The user's-rating block: the page's included wine_user_rating, else a detached inflate. */
    val binding: WineUserRatingBinding by lazy {
        val included = findViewById<View>(R.id.wine_user_rating)
        WineUserRatingBinding.bind(included ?: layoutInflater.inflate(R.layout.wine_user_rating, null))
    }

    val viewModel: WineRatingViewModel by lazy { ViewModelProvider(this)[WineRatingViewModel::class.java] }

    val preferences: SharedPreferences by lazy { CoreApplication.instance.wineListPreferences }

    val premiumHelper: PremiumBillingManager by lazy {
        ServiceLocator.get(this, PremiumBillingProvider::class.java).premiumBillingManager()
    }

    val userSession: AnalysisLogger by lazy { ServiceLocator.get(this, HelperProvider::class.java).helper() }

    /** No rating of the user's yet: shows the rate button and stars, pre-set to the unsaved [draft]. */
    fun showRatingPrompt(draft: Float?) {
        binding.userRatingLayout.visibility = View.GONE
        binding.rateButton.visibility = View.VISIBLE
        binding.rateStars.visibility = View.VISIBLE
        binding.rateStars.rating = draft ?: 0f
    }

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

    abstract override fun getVintage(): Vintage?

    abstract fun getHeaderCount(): Int

    abstract fun getCountDownTimer(): CountDownTimer?

    abstract fun onCartUpdated()

    abstract fun onPriceViewBound(param: FancyPriceView)

    abstract fun onCheckoutPriceLoaded(price: CheckoutPriceBackend)

    /** The offer timer the details section last started; see getCountdownTimer. */
    private var offerCountdownTimer: OfferCountdownTimer? = null

    // VintageDetailsAdapter.VintageDetailsView, answered from the page members above. A page
    // without a buying block (no sellers, no offer) keeps the defaults below.

    override fun selectPrice(price: CheckoutPriceBackend?) {
        if (price != null) {
            onCheckoutPriceLoaded(price)
        }
    }

    override fun setCountdownTimer(countdownTimer: OfferCountdownTimer?) {
        offerCountdownTimer = countdownTimer
    }

    override fun getCountdownTimer(): CountDownTimer? = offerCountdownTimer ?: getCountDownTimer()

    override fun attachPriceView(price: FancyPriceView) = onPriceViewBound(price)

    override fun activity(): AppCompatActivity = this

    override fun reviewRatingListener(): ReviewRatingListener = getCallbackHost()

    override fun rating(): Float? = getRatingValue()

    override fun clubSession(): ScanSource = getScanSource() ?: ScanSource.UNKNOWN

    override fun vintageCount(): Int = if (getVintage() != null) 1 else 0

    override fun otherSellerCount(): Int = 0

    override fun hasMoreSellers(): Boolean = otherSellerCount() > 1

    override fun resetPriceViews() = onCartUpdated()

    override fun showLoadingState(): Boolean = false

    override fun isPremiumAvailable(): Boolean = false

    override fun refreshBuyingOptions() = onCartUpdated()

    override fun showBuyingOptions() = onCartUpdated()

    override fun isBuyingOptionsHidden(): Boolean = otherSellerCount() == 0

    override fun prepareOfferExpiry() {
        offerCountdownTimer?.cancel()
        offerCountdownTimer = null
    }

    override fun showLoadingDivider(): Boolean = showLoadingState()
}
