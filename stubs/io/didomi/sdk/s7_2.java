// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (list
// items). The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

public class s7_2 {
    /** Posted after a list item is laid out: the item takes the focus (TV navigation). */
    public static void i(android.view.View view) {
        view.requestFocus();
    }

    public static class a_2 {
    }
}
