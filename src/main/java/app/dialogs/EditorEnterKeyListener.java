package app.dialogs;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * A {@link android.widget.TextView.OnEditorActionListener} which returns true if the {@link KeyEvent} is the enter key,
 * false otherwise.
 */
public final class EditorEnterKeyListener implements TextView.OnEditorActionListener {

	@Override public final boolean onEditorAction(final TextView aTextView, final int aActionId, final KeyEvent aKeyEvent) {
		// The key event can be null, which yields false; only the enter key returns true and
		// consumes the action.
		return aKeyEvent != null && aKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}

}
