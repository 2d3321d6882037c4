// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a vendor list). The
// stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

public class P8 {
    /** The vendor last opened. */
    public io.didomi.sdk.models.InternalVendor selected;

    public static void c(P8 list, io.didomi.sdk.models.InternalVendor vendor) {
        list.selected = vendor;
    }
}
