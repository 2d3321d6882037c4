// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a screen model). The
// stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

public class V6 {
    /** The last value it was handed. */
    public Object value;

    public static void R(Object value, V6 model) {
        model.value = value;
    }
}
