/*
 * Syncs a wishlist change for the view model's wine, preferring the saved user vintage over the
 * plain vintage. Nothing happens when both are null.
 */
package app.viewmodels

import com.soltator.helpers.WishlistToggle

class AddOrRemoveWishlistContinuation(
    private val viewModel: WineActionsViewModel,
    private val addToWishlist: Boolean
) {
    fun run() {
        val userVintage = viewModel.userVintage
        // The user-vintage path does not pass addToWishlist. Only the plain-vintage toggle
        // receives it.
        if (userVintage != null) {
            val wishlistToggle = WishlistToggle(userVintage)
            wishlistToggle.syncWishlist()
        } else {
            val vintage = viewModel.vintage
            if (vintage != null) {
                val wishlist = WishlistToggle(vintage, addToWishlist)
                wishlist.syncWishlist()
            }
        }
    }
}
