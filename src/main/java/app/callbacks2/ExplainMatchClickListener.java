/*
 * Click handler for positive match feedback. It queues an MFY_WINE_POS signal for the wine through
 * SendSignalWorker, switches the activity to its thanks state, and logs a wine-screen analytics
 * event with the match percentage. The extras map goes into the signal as given.
 */
package app.callbacks2;

import android.view.View;

import app.analytics.AnalyticsTracker;

import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.workers.SendSignalWorker;

import java.util.HashMap;
import java.util.Map;

public final class ExplainMatchClickListener implements View.OnClickListener {

    public final ExplainMatchForYouActivity activity;
    public final long wineId;
    public final Map extras;
    public final MatchPercentage matchPercentage;

    public ExplainMatchClickListener(ExplainMatchForYouActivity activity,
                                     long wineId,
                                     HashMap extras,
                                     MatchPercentage matchPercentage) {
        this.activity = activity;
        this.wineId = wineId;
        this.extras = extras;
        this.matchPercentage = matchPercentage;
    }

    @Override
    public final void onClick(View view) {
        ExplainMatchForYouActivity activity = this.activity;
        // The signal goes to the worker's enqueuer and the thanks state is shown right after,
        // without waiting here for any result.
        SendSignalWorker.Enqueuer.enqueueSignal(
                activity, new SignalInput(SignalType.Name.MFY_WINE_POS, Long.valueOf(this.wineId), this.extras));
        activity.showThanksState();
        // Event properties follow the event as alternating key and value arguments: "Type" with
        // its label, then "Match percentage" with the value.
        activity.analyticsTracker.trackEvent(
                AnalyticsTracker.AnalyticsEvent.WINE_SCREEN_ACTION,
                "Type",
                "Positive Match feedback",
                "Match percentage", matchPercentage.matchPercentage);
    }
}
