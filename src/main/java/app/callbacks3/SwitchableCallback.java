/*
 * A player analytics listener event that only casts the listener. The event time and the flag are
 * dropped, and both kind branches do the same.
 */
package app.callbacks3;

import com.google.android.exoplayer2.util.ListenerSet;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class SwitchableCallback implements ListenerSet.Event {
    public final int kind;

    /**
     * flag is accepted but never stored.
     */
    public SwitchableCallback(final AnalyticsListener.EventTime event, final boolean flag, final int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(final Object o) {
        // Nothing to do for this listener beyond the type check.
        switch (this.kind) {
            case 0: {
                ((AnalyticsListener)o).getClass();
                return;
            }
            default: {
                ((AnalyticsListener)o).getClass();
                return;
            }
        }
    }
}
