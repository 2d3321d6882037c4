/*
 * Groups an activity, a REST interface, shared preferences, an ad helper and several display flags
 * into one immutable value; only merchantId may be null, and equality compares every field.
 */
package app.feed2

import androidx.appcompat.app.AppCompatActivity
import android.content.SharedPreferences
import com.soltator.helpers.DecisionAdHelper
import com.soltator.helpers.ScanSource
import com.soltator.retrofit.SoltatorGoRestInterface

data class VintageDetailAdapterModel(
    val activity: AppCompatActivity,
    val api: SoltatorGoRestInterface,
    val sharedPreferences: SharedPreferences,
    val merchantId: Long?,
    val fromScreen: ScanSource,
    val isPremiumEnabled: Boolean,
    val isPremiumAvailableInCountry: Boolean,
    val hideSecondPlacement: Boolean,
    val soltatorAdHelper: DecisionAdHelper
)
