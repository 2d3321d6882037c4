// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served).
package io.didomi.sdk.events;

public class PreferencesClickDisagreeToAllEvent extends Event {
}
