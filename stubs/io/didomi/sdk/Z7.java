// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a screen model). The
// stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

public class Z7 {
    /** The value it was last handed. */
    public Object value;
    /** The page it shows. */
    public int page;

    public static void O(Object value, Z7 model) {
        model.value = value;
    }

    public static final class f {
        private f() {
        }

        /** Moves the screen to a page. */
        public static void b(Z7 model, int page) {
            model.page = page;
        }
    }
}
