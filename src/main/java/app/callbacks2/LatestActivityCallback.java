/*
 * Declares one callback method, bindLatest, that receives a LatestActivity to act on.
 */
package app.callbacks2;

import com.soltator.activities.LatestActivity;

public interface LatestActivityCallback {
    void bindLatest(LatestActivity activity);
}
