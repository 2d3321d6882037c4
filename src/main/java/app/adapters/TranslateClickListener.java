/*
 * On a click, sends the delegate's description text to whatever app handles ACTION_PROCESS_TEXT.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/** Hands the wine description to an installed translator app (ACTION_PROCESS_TEXT). */
public final class TranslateClickListener implements View.OnClickListener {
	public final WineDescriptionDelegate delegate;

	public TranslateClickListener(WineDescriptionDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onClick(View v) {
		// A null or empty description sends nothing.
		if (TextUtils.isEmpty(delegate.description)) {
			return;
		}
		// The read-only extra tells the receiving app not to return edited text, since no result
		// is read here.
		Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT)
				.setType("text/plain")
				.putExtra(Intent.EXTRA_PROCESS_TEXT, delegate.description)
				.putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true);
		try {
			delegate.activity.startActivity(intent);
		} catch (ActivityNotFoundException ignored) {
			// No translator installed: the click does nothing.
		}
	}
}
