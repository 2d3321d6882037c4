/*
 * Passes the context-available callback to the held Hilt_WineExploreActivity's inject(), so the
 * explore screen's injection runs when its context becomes available.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.soltator.activities.Hilt_WineExploreActivity;

public final class WineExploreContextListener implements OnContextAvailableListener {
    public final Hilt_WineExploreActivity activity;

    public WineExploreContextListener(Hilt_WineExploreActivity hilt_WineExploreActivity) {
        this.activity = hilt_WineExploreActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
