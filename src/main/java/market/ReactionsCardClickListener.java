/*
 * Opens the reactions bottom sheet for one card when tapped, after logging a reactions-entry
 * analytics event with the card's band type. DebouncedClickListener routes clicks to
 * onSingleClick. The sheet gets the reaction label and id held here, plus the adapter's priceId.
 */
package market;

import android.view.View;

import app.analytics.AnalyticsTracker;
import app.di2.DebouncedClickListener;

import com.soltator.dialogfragments.premium.ReactionsBottomSheetDialogFragment;
import com.soltator.jsonModels.CardTypeText;

public final class ReactionsCardClickListener extends DebouncedClickListener {
    public final SuperCardAdapter outer;

    public final CardTypeText cardTypeText;
    public final Long reactionId;
    public final String reactionLabel;

    public ReactionsCardClickListener(SuperCardAdapter outer, CardTypeText cardTypeText, Long reactionId, String reactionLabel) {
        this.outer = outer;

        this.cardTypeText = cardTypeText;
        this.reactionId = reactionId;
        this.reactionLabel = reactionLabel;
    }

    @Override
    public void onSingleClick(View view) {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.PREMIUM_REACTIONS_ENTRY,
                "Band type", cardTypeText,
                "Action", "Reaction container");

        // priceId is read from the adapter at click time, not when the listener is built.
        ReactionsBottomSheetDialogFragment.newInstance(reactionLabel, reactionId, outer.priceId)
                .show(outer.activity.getSupportFragmentManager(), "ReactionsBottomSheetDialogFragment");
    }
}
