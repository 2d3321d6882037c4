/*
 * A player analytics listener event that keeps only target. The event time and value are
 * discarded, and invoke just casts the listener.
 */
package app.callbacks3;

import com.google.android.exoplayer2.util.ListenerSet;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class TargetCallback implements ListenerSet.Event {
    public final Object target;

    public TargetCallback(final AnalyticsListener.EventTime event, final Object target, final long value) {
        this.target = target;
    }

    @Override
    public final void invoke(final Object o) {
        // Nothing to do for this listener beyond the type check.
        ((AnalyticsListener)o).getClass();
    }
}
