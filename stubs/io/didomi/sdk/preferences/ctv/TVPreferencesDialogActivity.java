// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): its TV preferences screen.
package io.didomi.sdk.preferences.ctv;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public class TVPreferencesDialogActivity extends FragmentActivity {
    /** The back control: closes the screen. */
    public static void c3(TVPreferencesDialogActivity activity, View clicked) {
        activity.finish();
    }
}
