package com.stripe.android.payments.core.authentication.threeds2

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.useranalysis.OnboardingId
import app.vintage.VintageListAction
import com.soltator.camera.presentation.ui.fragments.SmartWineListBottomViewFragment
import com.soltator.checkout.activities.OrderConfirmationActivity
import com.soltator.checkout.activities.PurchaseOrderLoadCallback
import com.soltator.fragments.ProfileHostFragment
import com.soltator.retrofit.ApiClient

/**
 * Activity result callback of the app (not a Stripe class); kind picks the action and target must
 * be of the type that branch casts to.
 */
class a_2(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            3 -> {
                // The wine of the match being edited was searched again: the row is fetched for
                // the chosen wine (0 keeps the row's own wine) and the returned year, if any.
                val fragment = target as SmartWineListBottomViewFragment
                val viewModel = fragment.viewModel
                val data = result.data
                if (result.resultCode == Activity.RESULT_OK && data != null) {
                    viewModel.onEvent(
                        VintageListAction.CreateVintageByWineOrYear(
                            vintageYear = data.getStringExtra("vintage_year") ?: "",
                            wineId = data.getLongExtra("wine_id", 0L),
                            searchString = data.getStringExtra("search_for"),
                            iItemIndexToChange = viewModel.selectedIndex
                        )
                    )
                }
                viewModel.isEditing = false
            }
            5 -> {
                // The order's delivery address was changed: the order is loaded again and the
                // confirmation shows its new address.
                val activity = target as OrderConfirmationActivity
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.binding.loading.visibility = View.VISIBLE
                    ApiClient.getService().getPurchaseOrder(activity.purchaseOrder.id)
                        .enqueue(PurchaseOrderLoadCallback(activity))
                }
            }
            6 -> {
                // The profile's premium prompt: "Check it out" on the adventure prompt comes back
                // with its feature, which the profile opens itself.
                val fragment = target as ProfileHostFragment
                if (result.resultCode == Activity.RESULT_OK &&
                    result.data?.getSerializableExtra("premium_contextual_onboarding_result_key") == OnboardingId.WINE_ADVENTURE
                ) {
                    fragment.openAdventureLibrary()
                }
            }
            else -> throw IllegalStateException("No result action for kind $kind")
        }
    }
}
