/*
 * Passes the context-available callback to the held WineListResultBase activity's inject(), so its
 * injection runs when the activity's context becomes available.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class HiltActivityContextListener implements OnContextAvailableListener {
    public final WineListResultBase activity;

    public HiltActivityContextListener(WineListResultBase wineListResultBase) {
        this.activity = wineListResultBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
