// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a list's
// data). The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

public class l6_2 {
    /** One item of the list. */
    public static class f_2 {
    }
}
