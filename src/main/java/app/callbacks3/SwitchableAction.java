/*
 * A player analytics listener event that only casts the listener it is given. The event time is
 * not kept, and kind chooses between two identical branches.
 */
package app.callbacks3;

import com.google.android.exoplayer2.util.ListenerSet;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class SwitchableAction implements ListenerSet.Event {
    public final int kind;

    /**
     * Only kind is stored.
     */
    public SwitchableAction(final AnalyticsListener.EventTime event, final int kind) {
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
