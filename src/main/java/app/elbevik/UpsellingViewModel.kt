/*
 * View model carrying an API client and shared preferences; plusSubscriptionCoroutine reads the
 * preferences and fills subscriptionLiveData.
 */
package app.elbevik

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.jsonModels.PlusSubscription
import com.soltator.retrofit.SoltatorGoRestInterface

class UpsellingViewModel(
    val api: SoltatorGoRestInterface,
    val sharedPreferences: SharedPreferences
) : ViewModel() {
    /**
     * Holds the active-Plus flag paired with the parsed plan, or null plan when none parsed.
     */
    @JvmField val subscriptionLiveData = MutableLiveData<Pair<Boolean, PlusSubscription?>>()
}
