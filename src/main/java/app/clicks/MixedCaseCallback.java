/*
 * Declares a single callback method that receives a MixedCaseActivity.
 */
package app.clicks;

import com.soltator.elbevik.activities.MixedCaseActivity;

public interface MixedCaseCallback {
    public void onMixedCaseReady(MixedCaseActivity activity);
}
