/*
 * Holds the API client, the billing manager and the adventure LiveData that getAdventure posts to,
 * with either the fetched adventure or, on failure, the original one.
 */
package app.selnenia.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.databasemanager.vivinomodels.Adventure
import com.soltator.helpers.PremiumBillingManager
import com.soltator.retrofit.SoltatorGoRestInterface

class SelneNiaViewModel(
    val api: SoltatorGoRestInterface,
    val billingHelper: PremiumBillingManager
) : ViewModel() {
    val adventureLiveDataHolder = MutableLiveData<Adventure>()
    /**
     * Refers to the same MutableLiveData instance, so holders of this reference can also post
     * values.
     */
    val adventureLiveData = adventureLiveDataHolder
}
