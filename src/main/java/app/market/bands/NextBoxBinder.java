/*
 * A BoxAdapter variant that describes the next club box from subscriptionInfo.boxNext. bindActions
 * picks a presentation by box status. A scheduled box shows a dated message, a box image, a skip
 * button and the skip deadline. A skipped box shows an unskip button, and a box with a generation
 * issue shows a delay notice and the contact button. A missing box or any other status leaves the
 * holder untouched.
 */
package app.market.bands;

import android.text.format.DateFormat;
import android.view.View;

import app.locale.LocaleManager;

import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.WineClubBox;
import com.soltator.elbevik.R;

import java.text.SimpleDateFormat;

public final class NextBoxBinder extends BoxAdapter {
    protected NextBoxBinder() {
        super(null, null, null, null, null);
    }

    public NextBoxBinder(adapters.BaseAdapter2 parentAdapter, com.soltator.elbevik.activities.WineClubPreviewActivity2 activity, com.soltator.jsonModels.WineClub wineClub, com.soltator.jsonModels.WineClubSubscriptionInfo subscriptionInfo, com.soltator.elbevik.activities.WineClubPreviewActivity2 listener) {
        super(parentAdapter, activity, wineClub, subscriptionInfo, listener);
    }

    /** Redraws the box after its subscription info was replaced. */
    public final void refresh() {
        notifyChanged();
    }

    @Override
    public final void bindActions(BoxAdapter.BoxViewHolder holder) {
        String boxDate;
        // Null means there is no next box, and nothing is bound.
        WineClubBox wineClubBox = this.subscriptionInfo.boxNext;
        if (wineClubBox != null) {
            if (BoxStatus.SCHEDULED.equals(wineClubBox.status)) {
                if (this.subscriptionInfo.boxNext.scheduledFor != null) {
                    // Turns the month-and-day skeleton into the pattern best suited to the current
                    // locale, then formats with that same locale; both are fetched from
                    // LocaleManager on every bind.
                    boxDate = new SimpleDateFormat(DateFormat.getBestDateTimePattern(LocaleManager.getInstance().getLocale(), "MMM d"), LocaleManager.getInstance().getLocale()).format(this.subscriptionInfo.boxNext.scheduledFor);
                } else {
                    // Without a scheduled date, both messages below get an empty string in place
                    // of the date.
                    boxDate = "";
                }
                String message = this.activity.getString(R.string.box_status_scheduled_message, new Object[]{boxDate});
                holder.message.setText(message);
                holder.message.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.ic_vwc_box);
                holder.skipDelivery.setVisibility(View.VISIBLE);
                // The same date fills the skip deadline, so the deadline shown equals the
                // scheduled date.
                String skipDateMsg = this.activity.getString(R.string.you_have_until_x_to_skip, new Object[]{boxDate});
                holder.youHaveUntil.setText(skipDateMsg);
                holder.youHaveUntil.setVisibility(View.VISIBLE);
            } else if (BoxStatus.SKIPPED.equals(this.subscriptionInfo.boxNext.status)) {
                styleAndSetText(holder, R.string.you_skipped_this_box, R.color.cork_bright, R.color.cork_bold, R.string.next_box_status_skipped_message);
                // Within this binder, only the skipped state reveals the unskip button.
                holder.unskipDelivery.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.ic_on_hold);
            } else if (BoxStatus.ISSUE_GENERATION.equals(this.subscriptionInfo.boxNext.status)) {
                styleAndSetText(holder, R.string.your_box_is_delayed, R.color.cork_bright, R.color.cork_bold, R.string.box_status_issue_generation);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.ic_no_match);
                // Only the generation-issue state shows the contact button here.
                holder.contactSoltator.setVisibility(View.VISIBLE);
            }
        }
    }
}
