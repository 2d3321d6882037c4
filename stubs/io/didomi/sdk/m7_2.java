// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named click handler of its consent screens.
package io.didomi.sdk;

import android.view.View;

public final class m7_2 {
    private m7_2() {
    }

    /** The screen's back control: the stand-in screen holds no state, so nothing is left to undo. */
    public static void S(A2 screen, View clicked) {
    }
}
