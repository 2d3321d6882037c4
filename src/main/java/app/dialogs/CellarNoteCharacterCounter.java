/*
 * TextWatcher that, after each edit, writes how many characters a MyCellarNoteDialogFragment note
 * has left into that fragment's charactersLeftText. The count is formatted with the fragment's
 * charactersLeft string. Only afterTextChanged does any work.
 */
package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.dialogfragments.MyCellarNoteDialogFragment;

import soltator.web.app.R;

/**
 * A {@link android.text.TextWatcher} which handles updating of the {@link MyCellarNoteDialogFragment#charactersLeftText} as the
 * text changes.
 */
public final class CellarNoteCharacterCounter implements TextWatcher {

	public final MyCellarNoteDialogFragment fragment;

	public CellarNoteCharacterCounter(final MyCellarNoteDialogFragment aFragment) {
		fragment = aFragment;
	}

	@Override
	public final void afterTextChanged(final Editable aEditable) {
		MyCellarNoteDialogFragment f = fragment;
		int charactersLeft = f.MAX_NOTE_LENGTH;

		// Whitespace-only text counts as empty and shows the full MAX_NOTE_LENGTH. Otherwise every
		// character, spaces included, is subtracted, so 12 typed characters leave MAX_NOTE_LENGTH
		// minus 12.
		if (aEditable.toString().trim().length() > 0) {
			charactersLeft = f.MAX_NOTE_LENGTH - aEditable.length();
		}

		f.charactersLeftText.setText(String.format(f.getString(R.string.charactersLeft), charactersLeft));
	}

	@Override
	public final void beforeTextChanged(CharSequence aCharSequence, int aI, int aI1, int aI2) {
	}

	@Override
	public final void onTextChanged(CharSequence aCharSequence, int aI, int aI1, int aI2) {
	}
}
