/*
 * A BoxAdapter variant that always shows an attention notice for a preview issue, with an on-hold
 * image, a button to see the new selection and the contact button.
 */
package app.market.bands;

import android.view.View;

import app.clicks.ClickDispatcher2;

import com.soltator.elbevik.R;

public final class PreviewIssueBinder extends BoxAdapter {
    protected PreviewIssueBinder() {
        super(null, null, null, null, null);
    }

    public PreviewIssueBinder(adapters.BaseAdapter2 parentAdapter, com.soltator.elbevik.activities.WineClubPreviewActivity2 activity, com.soltator.jsonModels.WineClub wineClub, com.soltator.jsonModels.WineClubSubscriptionInfo subscriptionInfo, com.soltator.elbevik.activities.WineClubPreviewActivity2 listener) {
        super(parentAdapter, activity, wineClub, subscriptionInfo, listener);
    }

    @Override
    public final void bindActions(BoxAdapter.BoxViewHolder holder) {
        // Unlike the status-specific binders, nothing is checked first, so every bind shows this
        // notice.
        styleAndSetText(holder, R.string.attention_required, R.color.cork_bright, R.color.cork_bold, R.string.preview_issue_message);
        holder.image.setVisibility(View.VISIBLE);
        holder.image.setImageResource(R.drawable.ic_on_hold);
        holder.seeNewSelection.setVisibility(View.VISIBLE);
        // The click goes to a ClickDispatcher2 built with this binder and 2.
        holder.seeNewSelection.setOnClickListener(new ClickDispatcher2(this, 2));
        holder.contactSoltator.setVisibility(View.VISIBLE);
    }
}
