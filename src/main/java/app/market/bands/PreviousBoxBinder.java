/*
 * A BoxAdapter variant that describes the previous club box from subscriptionInfo.boxPrevious. A
 * box that is building or ready, a skipped box, and a box with a generation issue each get their
 * own message, colours and image. A missing box or any other status leaves the holder as it is.
 */
package app.market.bands;

import android.view.View;

import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.WineClubBox;
import com.soltator.elbevik.R;

public final class PreviousBoxBinder extends BoxAdapter {
    protected PreviousBoxBinder() {
        super(null, null, null, null, null);
    }

    public PreviousBoxBinder(adapters.BaseAdapter2 parentAdapter, com.soltator.elbevik.activities.WineClubPreviewActivity2 activity, com.soltator.jsonModels.WineClub wineClub, com.soltator.jsonModels.WineClubSubscriptionInfo subscriptionInfo, com.soltator.elbevik.activities.WineClubPreviewActivity2 listener) {
        super(parentAdapter, activity, wineClub, subscriptionInfo, listener);
    }

    @Override
    public final void bindActions(BoxAdapter.BoxViewHolder holder) {
        // Null means there is no previous box, and bindActions does nothing.
        WineClubBox wineClubBox = this.subscriptionInfo.boxPrevious;
        if (wineClubBox != null) {
            // BUILDING and READY share one presentation, so both read as a box being prepared.
            if (BoxStatus.BUILDING.equals(wineClubBox.status) || BoxStatus.READY.equals(this.subscriptionInfo.boxPrevious.status)) {
                styleAndSetText(holder, R.string.your_box_is_being_prepared, R.color.grapevine_bright, R.color.grapevine_bold, R.string.box_status_your_box_is_being_prepared_message);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.ic_vwc_box);
            } else if (BoxStatus.SKIPPED.equals(this.subscriptionInfo.boxPrevious.status)) {
                // A skipped previous box gets only a message and image, with no unskip button,
                // unlike a skipped next box.
                styleAndSetText(holder, R.string.you_skipped_your_previous_box, R.color.cork_bright, R.color.cork_bold, R.string.keep_rating_the_wines_you_drink_so_we_can_get_even_smarter);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.ic_on_hold);
            } else if (BoxStatus.ISSUE_GENERATION.equals(this.subscriptionInfo.boxPrevious.status)) {
                styleAndSetText(holder, R.string.your_box_is_delayed, R.color.cork_bright, R.color.cork_bold, R.string.box_status_issue_generation);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.ic_no_match);
                // Only the generation-issue state reveals the contact button.
                holder.contactSoltator.setVisibility(View.VISIBLE);
            }
        }
    }
}
