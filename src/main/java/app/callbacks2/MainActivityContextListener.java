package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Passes the context-available callback to the held MainActivityBase's inject(), whose flag stops
 * a second injection.
 */
public final class MainActivityContextListener implements OnContextAvailableListener {
    public final MainActivityBase activity;

    public MainActivityContextListener(MainActivityBase mainActivityBase) {
        this.activity = mainActivityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
