// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): the three-state consent toggle (disabled, unknown, enabled).
package io.didomi.sdk.view.mobile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DidomiToggle extends View {
    private State state = State.UNKNOWN;

    public DidomiToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        setActivated(state == State.ENABLED);
        setSelected(state != State.UNKNOWN);
    }

    /** A click moves to the next state: disabled, then enabled, then disabled again. */
    public static void b(DidomiToggle toggle, View clicked) {
        toggle.setState(toggle.state == State.ENABLED ? State.DISABLED : State.ENABLED);
    }

    public enum State {
        DISABLED,
        UNKNOWN,
        ENABLED
    }
}
