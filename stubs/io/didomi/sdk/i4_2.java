// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a list item
// view holder). The stand-in shows no consent UI, so nothing creates it and no click reaches h.
package io.didomi.sdk;

import android.view.View;

public class i4_2 {
    /** The item click of the consent list; the stand-in has no list to update. */
    public static void h(O4 band, w4_2 item, i4_2 holder, View view) {
    }
}
