/*
 * Holds Plus subscription state as LiveData for observers and wires a use case over a REST-backed
 * repository and the key-value store.
 */
package checkout.viewmodels

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.KeyValueStore
import app.data.repo.PlusSubscriptionRepositoryImpl
import app.premium2.PlusSubscriptionUseCase
import com.soltator.jsonModels.CancellationReason
import com.soltator.jsonModels.PlusSubscription
import com.soltator.retrofit.SoltatorGoRestInterface

class PlusSubscriptionManagementViewModel(
    val api: SoltatorGoRestInterface,
    sharedPreferences: SharedPreferences,
    keyValueStore: KeyValueStore
) : ViewModel() {
    val subscription = MutableLiveData<PlusSubscription>()
    @JvmField val cancellationReasons = MutableLiveData<List<CancellationReason>>()
    /**
     * Nullable: updateMembershipSuspend posts the cancelled subscription here, or null when the
     * cancellation flow throws.
     */
    val membershipUpdate = MutableLiveData<PlusSubscription?>()
    val repository = PlusSubscriptionUseCase(
        PlusSubscriptionRepositoryImpl(api),
        keyValueStore
    )
}
