// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (an event relay). The
// stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

public class I2 {
    /** The last event it was handed. */
    public io.didomi.sdk.events.Event lastEvent;

    public static void b(I2 relay, io.didomi.sdk.events.Event event) {
        relay.lastEvent = event;
    }
}
