/*
 * Mirrors the wished state onto the wishlist checkbox of WineActionsFragmentV2.
 */
package app.review

import com.soltator.winedetails.WineActionsFragmentV2

class WishlistCheckedListener(private val fragment: WineActionsFragmentV2) : (Boolean) -> Unit {
  override fun invoke(isWished: Boolean) {
    fragment.binding.cbWishlist.isChecked = isWished
  }
}
