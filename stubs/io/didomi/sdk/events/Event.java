// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): the base of its events.
package io.didomi.sdk.events;

public class Event {
}
