/*
 * Logs the wishlist analytics event and asks the view model to add or remove the vintage according
 * to the checkbox.
 */
package app.review

import android.view.View
import app.analytics.AnalyticsTracker
import app.di2.DebouncedClickListener
import androidx.lifecycle.viewModelScope
import com.soltator.winedetails.WineActionsFragmentV2
import kotlinx.coroutines.launch

class WishlistClickListener(
    private val wineActionsFragment: WineActionsFragmentV2
) : DebouncedClickListener() {

    override fun onSingleClick(view: View?) {
        with(wineActionsFragment) {
            tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_ADD_TO_WISHLIST)
            val wishlistViewModel = viewModel
            // The checkbox state is read before launching, so the coroutine acts on the value the
            // user just set.
            val isChecked = binding.cbWishlist.isChecked
            wishlistViewModel.viewModelScope.launch {
                wishlistViewModel.addOrRemoveWishlist(isChecked)
            }
        }
    }

}
