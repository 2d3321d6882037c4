// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named list adapter of its consent UI,
// with its item type. The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

public class t4_2 {
    /** One row of the list. */
    public static class a_2 {
    }
}
