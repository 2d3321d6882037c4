package com.stripe.android.payments.core.authentication.threeds2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.vintage.VintageListAction
import com.soltator.camera.presentation.ui.fragments.SmartWineListBottomViewFragment

/**
 * Activity result callback of the app (not a Stripe class); kind picks the action and target must
 * be of the type that branch casts to.
 */
class b_2(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            3 -> {
                // A year was picked for the match being edited: the row is fetched again for its
                // own wine with that year ("" for a non-vintage).
                val fragment = target as SmartWineListBottomViewFragment
                val viewModel = fragment.viewModel
                val year = result.data?.getStringExtra("vintage_year")
                if (result.resultCode == Activity.RESULT_OK && year != null) {
                    viewModel.onEvent(
                        VintageListAction.CreateVintageByWineOrYear(
                            vintageYear = year,
                            iItemIndexToChange = viewModel.selectedIndex
                        )
                    )
                }
                viewModel.isEditing = false
            }
            else -> throw IllegalStateException("No result action for kind $kind")
        }
    }
}
