/*
 * A BoxAdapter variant that, only when the subscription status is ISSUE_PAYMENT, turns the box
 * into a payment-problem notice with a cancelled image and an edit payment details button; for any
 * other status bindActions leaves the holder as it is.
 */
package app.market.bands;

import android.view.View;

import app.listeners3.ClickDispatcher;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.elbevik.R;

public final class IssuePaymentBinder extends BoxAdapter {
    protected IssuePaymentBinder() {
        super(null, null, null, null, null);
    }

    public IssuePaymentBinder(adapters.BaseAdapter2 parentAdapter, com.soltator.elbevik.activities.WineClubPreviewActivity2 activity, com.soltator.jsonModels.WineClub wineClub, com.soltator.jsonModels.WineClubSubscriptionInfo subscriptionInfo, com.soltator.elbevik.activities.WineClubPreviewActivity2 listener) {
        super(parentAdapter, activity, wineClub, subscriptionInfo, listener);
    }

    @Override
    public final void bindActions(BoxAdapter.BoxViewHolder holder) {
        if (SubscriptionStatus.ISSUE_PAYMENT.equals(this.subscriptionInfo.status)) {
            styleAndSetText(holder, R.string.attention_required, R.color.ruby_bright, R.color.ruby_bold, R.string.there_was_a_problem_with_your_chosen_payment_method);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.ic_cancelled);
            holder.editPaymentDetails.setVisibility(View.VISIBLE);
            // The deadline text is emptied but the view is still made visible, so it takes space
            // while showing nothing.
            holder.youHaveUntil.setText("");
            holder.youHaveUntil.setVisibility(View.VISIBLE);
            // The click is routed through a ClickDispatcher built with this binder and 28.
            holder.editPaymentDetails.setOnClickListener(new ClickDispatcher(this, 28));
        }
    }
}
