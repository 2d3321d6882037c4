/*
 * Declares one callback method that hands an EngagementBaseActivity to whatever implements it.
 */
package app.callbacks2;

import com.soltator.activities.EngagementBaseActivity;

public interface EngagementActivityCallback {
    void onEngagementReady(EngagementBaseActivity activity);
}
