package app.callbacks3;

import com.google.android.exoplayer2.util.ListenerSet;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class NamedCallback implements ListenerSet.Event {
    /**
     * All constructor arguments are discarded, so instances carry no state.
     */
    public NamedCallback(final AnalyticsListener.EventTime event, final String name, final long first, final long second) {
    }

    @Override
    public final void invoke(final Object o) {
        // Nothing to do for this listener beyond the type check.
        ((AnalyticsListener)o).getClass();
    }
}
