/*
 * Supplies the search category and analytics events to TasteProfileSearchSignalBaseActivity and
 * handles like and dislike. Each choice writes a boolean onto the launching intent and sends the
 * signal. If sendSignal's check passes, it queues SendSignalWorker, returns that intent as an OK
 * result and closes with the shared transition.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;

import app.analytics.AnalyticsTracker;

import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.workers.SendSignalWorker;

public class TasteProfileSearchSignalActivity extends TasteProfileSearchSignalBaseActivity {

    @Override
    public final AnalyticsTracker.AnalyticsEvent getShowType() { return AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_SHOW; }

    @Override
    public final AnalyticsTracker.AnalyticsEvent getActionType() { return AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION; }

    @Override
    public final String getCategory() { return "Search"; }

    @Override
    public final void onLike() {
        Intent intent = getIntent();
        // true marks a like. The search activities read this key in onActivityResult to update the
        // item's selection state.
        intent.putExtra("taste profile search signal type", true);
        sendSignal(likeSignalName, intent);
        trackSignalEvent("Like");
    }

    @Override
    public final void onDislike() {
        Intent intent = getIntent();
        intent.putExtra("taste profile search signal type", false);
        sendSignal(dislikeSignalName, intent);
        trackSignalEvent("Dislike");
    }

    @Override
    public final String getSignalCategory() { return "Preference"; }

    public final void sendSignal(SignalType.Name name, Intent intent) {
        // If the name is null or typeId is negative, nothing is queued, no result is set and the
        // screen stays open.
        if (name != null && typeId >= 0) {
            SendSignalWorker.Enqueuer.enqueueSignal(this, new SignalInput(name, typeId));
            // The result data is the launching intent, which still carries the section and id
            // extras the caller reads back.
            setResult(RESULT_OK, intent);
            supportFinishAfterTransition();
        }
    }
    public final void trackSignalEvent(String action) {
        Analytics.TrackEventWithParams(getActionType(), "Type", getCategory() + ", " + "signal", "Action", action, "Category", searchType.category, "Name", itemName);
    }
}
