// Stand-in for the lapism SearchView library (com.lapism:searchview, not served): the holder of
// the suggestion list's item-click listener, under the short names the app uses.
package com.lapism.searchview;

import android.view.View;

public final class a_2 {
    private a_2() {
    }

    /** Told when a suggestion row is clicked; the row's text view holds the suggestion. */
    public interface a_3 {
        void d(View view);
    }
}
