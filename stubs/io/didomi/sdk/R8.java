// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a vendor row). The
// stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

public class R8 {
    /** A click on the row marks its view selected. */
    public static void d(View row, Object vendor) {
        row.setSelected(!row.isSelected());
    }
}
