package app.events;

/** Posted on the event bus when the user edited a profile preference: its key and new value. */
public final class PreferenceChangedEvent {
    public final String key;
    public final String value;

    public PreferenceChangedEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
