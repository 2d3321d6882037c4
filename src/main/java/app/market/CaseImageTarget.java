/*
 * Picasso image target for a mixed-case card. When the bitmap arrives, it becomes the icon of the
 * holder's average-rating chip, sized to 30 dp and set flush with the chip's start edge. The
 * premium badge is shown only for premium users while the billing helper reports loading. A failed
 * load hides the badge.
 */
package app.market;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.views.ViewUtils;

public final class CaseImageTarget implements Target {
    public final WineCardHelper.MixedCaseViewHolder holder;
    public final Activity activity;
    public final User user;
    public final PremiumBillingManager helper;

    public CaseImageTarget(WineCardHelper.MixedCaseViewHolder holder, FragmentActivity activity, User user, PremiumBillingManager helper) {
        this.holder = holder;
        this.activity = activity;
        this.user = user;
        this.helper = helper;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        holder.avgRatingChip.setChipIcon(new BitmapDrawable(activity.getResources(), bitmap));
        holder.avgRatingChip.setChipStartPadding(0.0F);
        holder.avgRatingChip.setChipIconSize(ViewUtils.dipToPixelNew(activity, 30.0F));
        // Both conditions must hold. Otherwise this method leaves the badge's visibility as it
        // was.
        if (user.getIs_premium() && helper.isLoading()) {
            holder.premiumBadge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable drawable) {
        holder.premiumBadge.setVisibility(View.GONE);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }
}
