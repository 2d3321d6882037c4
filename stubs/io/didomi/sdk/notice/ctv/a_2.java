// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (the TV consent notice). The
// stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk.notice.ctv;

import android.view.View;

public class a_2 {
    /** Agree button: marks the button selected. */
    public static void T(a_2 notice, View clicked) {
        clicked.setSelected(true);
    }

    /** Disagree button: marks the button selected. */
    public static void R(a_2 notice, View clicked) {
        clicked.setSelected(true);
    }

    /** Focus on a notice button: marks it selected. */
    public static void O(View button) {
        button.setSelected(true);
    }

    /** Learn-more button: marks the button selected. */
    public static void W(a_2 notice, View clicked) {
        clicked.setSelected(true);
    }
}
