package checkout.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di2.AppComponent
import app.di2.InjectedApplication
import app.repository.PremiumRepositoryImpl
import com.soltator.helpers.PremiumBillingManager
import com.soltator.models.PremiumSubscription
import com.soltator.usecase.PremiumUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Redeems a premium gift code. The outcome arrives in redemptionResult; a redeemed code's
 * subscription is stored and handed to billing, so the app treats the user as premium.
 */
class PremiumGiftRedemptionViewModel(application: Application) : AndroidViewModel(application) {

    sealed class RedemptionResult {
        data class Success(val subscription: PremiumSubscription) : RedemptionResult()
        data class Failure(val error: PremiumRedemptionError) : RedemptionResult()
    }

    enum class PremiumRedemptionError {
        /** The server does not know the code, or it can no longer be used. */
        INVALID_CODE,
        UNKNOWN_ERROR
    }

    private val component = (application as InjectedApplication).generatedComponent() as AppComponent.ComponentImpl

    val useCase = PremiumUseCase(PremiumRepositoryImpl(component.restInterface(), component.keyValueStore()), component.keyValueStore())

    /** Billing's view of the subscription; a redeemed subscription is saved there. */
    val subscriptionStore: PremiumBillingManager = component.premiumBillingManager()

    val redemptionResult = MutableLiveData<RedemptionResult?>()

    fun redeemGiftCoupon(giftCode: CharSequence) {
        val code = giftCode.toString().trim()
        viewModelScope.launch(Dispatchers.IO) {
            redeemGiftCoupon(this@PremiumGiftRedemptionViewModel, code)
        }
    }

    /** Client errors (4xx) mean the code was refused; anything else is unexplained. */
    fun toPremiumRedemptionError(errorCode: Int): PremiumRedemptionError =
        if (errorCode in 400..499) PremiumRedemptionError.INVALID_CODE else PremiumRedemptionError.UNKNOWN_ERROR
}
