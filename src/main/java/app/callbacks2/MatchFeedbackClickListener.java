/*
 * Click handler for negative match-for-you feedback on a wine screen. On click it queues an
 * MFY_WINE_NEG signal for the wine through SendSignalWorker. It then opens NegativeSignalActivity
 * for a result, passing the vintage id, wine id, checkout price, an alternate-version flag and the
 * band type as extras. Finally it logs a wine-screen analytics event carrying the match
 * percentage. Every value used comes from the constructor and is fixed for the listener's
 * lifetime.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsTracker;

import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.elbevik.activities.NegativeSignalActivity;
import com.soltator.workers.SendSignalWorker;

import java.util.HashMap;
import java.util.Map;

public final class MatchFeedbackClickListener implements View.OnClickListener {
    public final ExplainMatchForYouActivity activity;
    public final CheckoutPrice checkoutPrice;
    public final MatchPercentage matchPercentage;
    public final Map signalData;
    public final long vintageId;
    public final long wineId;

    public MatchFeedbackClickListener(final ExplainMatchForYouActivity activity, final long wineId, final HashMap signalData, final long vintageId, final CheckoutPrice checkoutPrice, final MatchPercentage matchPercentage) {
        this.activity = activity;
        this.wineId = wineId;
        this.signalData = signalData;
        this.vintageId = vintageId;
        this.checkoutPrice = checkoutPrice;
        this.matchPercentage = matchPercentage;
    }

    @Override
    public final void onClick(final View view) {
        final ExplainMatchForYouActivity activity = this.activity;
        // The signal is queued before the next screen opens, so it does not depend on what the
        // user does there.
        SendSignalWorker.Enqueuer.enqueueSignal(activity, new SignalInput(SignalType.Name.MFY_WINE_NEG, Long.valueOf(this.wineId), this.signalData));
        final Intent intent = new Intent(activity, NegativeSignalActivity.class);
        intent.putExtra("VINTAGE_ID", this.vintageId);
        intent.putExtra("wine_id", this.wineId);
        intent.putExtra("checkout_price", this.checkoutPrice);
        intent.putExtra("alternate version", true);
        intent.putExtra("BAND_TYPE", "Match for you");
        // The activity receives this screen's outcome under request code 9003.
        activity.startActivityForResult(intent, 9003);
        // matchPercentage must be non-null here, because its field is read directly for the event.
        activity.analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Negative Match feedback", "Match percentage", this.matchPercentage.matchPercentage);
    }
}
