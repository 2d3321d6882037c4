/*
 * Click handler for a signal item on a taste profile search screen. It opens
 * GrapePageDetailActivity for the stored object id, then reports the click with the activity's
 * tracking event and the section name.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;

public final class GrapePageClickListener implements View.OnClickListener {
    public final TasteProfileSearchSignalBaseActivity activity;
    public final long                                 objectId;
    public final String                               sectionName;

    public GrapePageClickListener(TasteProfileSearchSignalBaseActivity activity, long objectId, String sectionName) {
        this.activity    = activity;
        this.objectId    = objectId;
        this.sectionName = sectionName;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, GrapePageDetailActivity.class);
        intent.putExtra("object_id", objectId);
        activity.startActivity(intent);
        // Tracking runs after startActivity and uses whatever event the activity returns at click
        // time.
        activity.trackSignalClick(activity.getTrackingEvent(), sectionName);
    }
}
