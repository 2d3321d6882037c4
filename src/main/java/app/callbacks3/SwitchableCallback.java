package app.callbacks3;

import bd.m_2;

import app.callbacks3.l_2;

public final class SwitchableCallback implements m_2.a_2 {
    public final int kind;

    /**
     * Only kind is stored; the event and flag arguments are dropped.
     */
    public SwitchableCallback(final l_2.a_2 event, final boolean flag, final int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(final Object o) {
        // Nothing to do for this listener beyond the type check.
        switch (this.kind) {
            // Kind 0 and every other value run the same cast, so invoke behaves alike whatever
            // kind holds.
            case 0: {
                ((l_2)o).getClass();
                return;
            }
            default: {
                ((l_2)o).getClass();
                return;
            }
        }
    }
}
