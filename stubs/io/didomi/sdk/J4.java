// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a secondary consent screen). The
// stand-in shows no consent UI, so nothing creates it; its click handlers act on the consent.
package io.didomi.sdk;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public class J4 extends DialogFragment {
    /** The close control. */
    public static void O(J4 screen, View clicked) {
        screen.dismissAllowingStateLoss();
    }
}
