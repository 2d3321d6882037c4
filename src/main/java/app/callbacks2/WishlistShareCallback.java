/*
 * Receives the share link for a wishlist. The progress bar is hidden for every outcome. shareUrl
 * is set only when a body is present, its error code is empty and the link is non-empty; otherwise
 * it keeps its previous value.
 */
package app.callbacks2;

import android.text.TextUtils;
import android.view.View;

import com.soltator.activities.ShareWishlistActivity;
import com.soltator.restmanager.jsonModels.WishlistShareLink;

public final class WishlistShareCallback implements retrofit2.Callback<WishlistShareLink> {
    public final ShareWishlistActivity activity;

    public WishlistShareCallback(ShareWishlistActivity sharewishlistactivity) {
        this.activity = sharewishlistactivity;
    }

    @Override
    public final void onResponse(retrofit2.Call<WishlistShareLink> call, retrofit2.Response<WishlistShareLink> response) {
        ShareWishlistActivity shareWishlistActivity = this.activity;
        shareWishlistActivity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            WishlistShareLink wishlistShareLink = response.body();
            // An empty error code counts as success; a non-empty code or a blank link leaves
            // shareUrl as it was.
            if (wishlistShareLink != null && TextUtils.isEmpty(wishlistShareLink.getError().getCode()) && !TextUtils.isEmpty(wishlistShareLink.getShareLink())) {
                shareWishlistActivity.shareUrl = wishlistShareLink.getShareLink();
                int i = ShareWishlistActivity.NOTIFICATION_DIALOG_TYPE;
            }
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<WishlistShareLink> call, Throwable th) {
        // A network failure only hides the progress bar, and shareUrl is not touched.
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
