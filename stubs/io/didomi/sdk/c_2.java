// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a
// consent screen with a close control). The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public class c_2 extends DialogFragment {
    /** The close control: dismisses the screen. */
    public static void O(c_2 screen, View clicked) {
        screen.dismissAllowingStateLoss();
    }
}
