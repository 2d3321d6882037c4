/*
 * Click handler that has the premium sign-up view model redeem an offer with the hosting activity
 * and the "Quick scanner" label.
 */
package app.camera

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.di2.DebouncedClickListener
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment

public class BuyingOptionsClickListener(
    private val fragment: RecentScansFragment
) : DebouncedClickListener() {
    override fun onSingleClick(view: View?) {
        // Nothing happens if the fragment has no activity.
        fragment.activity?.let { activity: FragmentActivity ->
            fragment.premiumSignUpViewModel.redeemOffer(
                activity,
                "Quick scanner"
            )
        }
    }
}
