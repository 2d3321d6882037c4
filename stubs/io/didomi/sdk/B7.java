// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a screen model). The
// stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import androidx.fragment.app.Fragment;

public class B7 extends Fragment {
    /** The value it was last handed. */
    public Object value;
    /** The page it shows. */
    public int page;

    public static void Q(Object value, B7 model) {
        model.value = value;
    }

    public static final class c {
        private c() {
        }

        /** Moves the screen to a page. */
        public static void b(B7 model, int page) {
            model.page = page;
        }
    }
}
