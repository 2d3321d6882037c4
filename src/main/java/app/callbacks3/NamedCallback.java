package app.callbacks3;

import bd.m_2;

import app.callbacks3.l_2;

public final class NamedCallback implements m_2.a_2 {
    /**
     * All constructor arguments are discarded, so instances carry no state.
     */
    public NamedCallback(final l_2.a_2 event, final String name, final long first, final long second) {
    }

    @Override
    public final void invoke(final Object o) {
        // Nothing to do for this listener beyond the type check.
        ((l_2)o).getClass();
    }
}
