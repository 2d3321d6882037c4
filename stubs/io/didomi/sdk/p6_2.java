// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a purpose
// list). The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

public class p6_2 {
    /** The purpose last opened. */
    public c1_2 selected;

    public static void O(c1_2 purpose, p6_2 list) {
        list.selected = purpose;
    }
}
