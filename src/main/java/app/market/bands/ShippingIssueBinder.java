/*
 * A BoxAdapter variant that, only when the subscription status is ISSUE_SHIPPING, turns the box
 * into a delivery-address problem notice with its own image and an edit address button; for any
 * other status bindActions changes nothing.
 */
package app.market.bands;

import android.view.View;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.elbevik.R;

public final class ShippingIssueBinder extends BoxAdapter {
    protected ShippingIssueBinder() {
        super(null, null, null, null, null);
    }

    public ShippingIssueBinder(adapters.BaseAdapter2 parentAdapter, com.soltator.elbevik.activities.WineClubPreviewActivity2 activity, com.soltator.jsonModels.WineClub wineClub, com.soltator.jsonModels.WineClubSubscriptionInfo subscriptionInfo, com.soltator.elbevik.activities.WineClubPreviewActivity2 listener) {
        super(parentAdapter, activity, wineClub, subscriptionInfo, listener);
    }

    @Override
    public final void bindActions(BoxAdapter.BoxViewHolder holder) {
        if (SubscriptionStatus.ISSUE_SHIPPING.equals(this.subscriptionInfo.status)) {
            styleAndSetText(holder, R.string.attention_required, R.color.ruby_bright, R.color.ruby_bold, R.string.there_was_a_problem_with_your_chosen_delivery_address);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.ic_delivery_problem);
            // The deadline text is emptied yet shown, as in the payment-issue notice.
            holder.youHaveUntil.setText("");
            holder.youHaveUntil.setVisibility(View.VISIBLE);
            holder.editDeliveryAddress.setVisibility(View.VISIBLE);
            // The listener is built with this binder and 29.
            holder.editDeliveryAddress.setOnClickListener(new com.facebook.login.e_2(this, 29));
        }
    }
}
