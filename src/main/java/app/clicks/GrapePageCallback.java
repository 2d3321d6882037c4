/*
 * Declares a single callback method that receives a GrapePageDetailActivity.
 */
package app.clicks;

import com.soltator.elbevik.activities.GrapePageDetailActivity;

public interface GrapePageCallback {
    public void onGrapePageReady(GrapePageDetailActivity activity);
}
