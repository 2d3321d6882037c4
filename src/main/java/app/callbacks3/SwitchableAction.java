package app.callbacks3;

import bd.m_2;

import app.callbacks3.l_2;

public final class SwitchableAction implements m_2.a_2 {
    public final int kind;

    /**
     * Only kind is kept; the event argument is dropped.
     */
    public SwitchableAction(final l_2.a_2 event, final int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(final Object o) {
        // Nothing to do for this listener beyond the type check.
        switch (this.kind) {
            // Kind 0 and all other kinds run the same cast, so kind has no effect here.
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
