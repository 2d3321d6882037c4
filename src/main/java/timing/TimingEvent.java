package timing;

/**
 * Posted on the event bus when a timed step of the scan flow is due; receivers move on to the
 * next page.
 */
public final class TimingEvent {
}
