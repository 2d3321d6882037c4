package app.callbacks2;

import android.text.TextUtils;

import com.soltator.activities.ShareWishlistActivity;
import com.soltator.restmanager.jsonModels.WishlistShareLink;

public final class WishlistShareCallback implements q40.d_2<WishlistShareLink> {
    public final ShareWishlistActivity activity;

    public WishlistShareCallback(ShareWishlistActivity sharewishlistactivity) {
        this.activity = sharewishlistactivity;
    }

    @Override
    public final void d(q40.b_2<WishlistShareLink> call, q40.y_2<WishlistShareLink> response) {
        ShareWishlistActivity shareWishlistActivity = this.activity;
        // The progress bar goes to gone first, in both d and g.
        shareWishlistActivity.progressBar.setVisibility(8);
        if (response.d()) {
            WishlistShareLink wishlistShareLink = response.b;
            // The link is stored only when the body exists, carries no error code and holds a
            // non-empty link.
            if (wishlistShareLink != null && TextUtils.isEmpty(wishlistShareLink.getError().getCode()) && !TextUtils.isEmpty(wishlistShareLink.getShareLink())) {
                shareWishlistActivity.shareUrl = wishlistShareLink.getShareLink();
                int i = ShareWishlistActivity.NOTIFICATION_DIALOG_TYPE;
            }
        }
    }

    @Override
    public final void g(q40.b_2<WishlistShareLink> call, Throwable th) {
        this.activity.progressBar.setVisibility(8);
    }
}
