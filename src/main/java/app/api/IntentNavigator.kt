/*
 * Declares three navigation operations: turning an Intent into DishSearchParams, acting on an
 * Activity with an ActivityResultLauncher, and opening checkout with BaseActivityFunction data.
 */
package app.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.model.search.DishSearchParams
import com.soltator.checkout.activities.BaseActivityFunction
import androidx.activity.result.ActivityResultLauncher

interface IntentNavigator {
    fun parseIntent(intent: Intent): DishSearchParams
    fun launchForResult(activity: Activity, launcher: ActivityResultLauncher<Intent>)
    fun openCheckout(context: Context, checkoutData: BaseActivityFunction)
}
