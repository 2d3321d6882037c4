package app.callbacks3;

import bd.m_2;

import app.callbacks3.l_2;

/**
 * Only target is kept; the event and value arguments are discarded once construction ends.
 */
public final class TargetCallback implements m_2.a_2 {
    public final Object target;

    public TargetCallback(final l_2.a_2 event, final Object target, final long value) {
        this.target = target;
    }

    @Override
    public final void invoke(final Object o) {
        // Nothing to do for this listener beyond the type check.
        ((l_2)o).getClass();
    }
}
