/*
 * A popup activity that, just before it finishes, logs a dismiss event with the engagement card's
 * id and its adventure id; the adventure id is boxed and may be null.
 */
package app.callbacks2;

import app.analytics.AnalyticsTracker;
import com.soltator.activities.PopupBaseActivity;
import com.soltator.retrofit.SoltatorGoRestInterface;

public class EngagementCardPopupActivity extends PopupBaseActivity {
    public int cardId;
    public Long adventureId;
    public SoltatorGoRestInterface goRestService;

    @Override
    public final void onBeforeFinish() {
        tracker.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_DISMISS, "Card id", cardId, "adventure_id", adventureId);
    }
}
