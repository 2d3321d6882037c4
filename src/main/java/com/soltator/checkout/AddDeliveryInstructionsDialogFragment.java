/*
 * Shows an AlertDialog for typing delivery instructions of at most 512 characters, with a live
 * characters-left label and an OK button that is enabled only while the trimmed text is non-empty.
 * On OK the untrimmed text goes to the host activity if it implements InstructionsListener. It
 * also goes to the target fragment through onActivityResult, with the text stored in the host
 * activity's intent. Every button then dismisses the dialog.
 */
package com.soltator.checkout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class AddDeliveryInstructionsDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	public final CharCountWatcher charCountWatcher = new CharCountWatcher();
	public InstructionsListener listener;
	public EditText commentsEdit;
	public TextView charCountView;
	public AlertDialog dialog;

	/**
	 * Recounts the characters after every edit and re-checks the OK button. The emptiness test
	 * trims but the count does not: three spaces show 512 left, while "ab " shows 509.
	 */
	private final class CharCountWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String comments = commentsEdit.getText().toString().trim();
			if(comments.length() > 0) {
				int commLength = 512;
				int left = commLength - s.length();
				charCountView.setText(AddDeliveryInstructionsDialogFragment.this.getResources().getQuantityString(R.plurals.characters_left, left, left));
			} else  {
				int commLength = 512;
				charCountView.setText(AddDeliveryInstructionsDialogFragment.this.getResources().getQuantityString(R.plurals.characters_left, commLength, commLength));
			}
			updatePositiveButton();
	    }
	}
	
	/**
	 * dialog is null until onCreateDialog returns, and the button exists only once the dialog is
	 * shown, so onStart repeats this check.
	 */
	public final void updatePositiveButton() {
		if (dialog != null) {
			Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			if (b != null && commentsEdit != null)
				b.setEnabled(commentsEdit.getText().toString().trim().length() > 0);
		}
	}
	
	public interface InstructionsListener {
		void onInstructionsSet(String comments);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The listener is optional; a host that does not implement it leaves listener null, and
		// then only the target-fragment path can deliver the text.
		try {
			listener = (InstructionsListener) context;
		} catch (ClassCastException e) {
			// Do nothing then
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if(listener != null)
				listener.onInstructionsSet(commentsEdit.getText().toString());
			if(getTargetFragment() != null && getActivity() != null && getActivity().getIntent() != null) {
				Intent data = getActivity().getIntent();
				// Writes into the host activity's own intent, so the extra stays on that intent
				// after the dialog closes.
				data.putExtra("delivery_instructions_text", commentsEdit.getText().toString());
				getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
			}
		}
		dismiss();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String oldComment = getArguments().getString("delivery_instructions_text");
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		final View commentsView = inflater.inflate(R.layout.add_delivery_instructions, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
			.setTitle(R.string.delivery_instructions)
			.setCancelable(false)
			.setView(commentsView)
			.setPositiveButton(android.R.string.ok, this)
			.setNegativeButton(R.string.cancel, this);
		commentsEdit = (EditText) commentsView.findViewById(R.id.edtComments);
		charCountView = (TextView) commentsView.findViewById(R.id.txtCharectersRemaining);
		// The watcher is added before the pre-fill below, so setText also runs it.
		commentsEdit.addTextChangedListener(charCountWatcher);
		// The length filter also applies to setText, so a pre-filled comment is cut to 512
		// characters as well.
		commentsEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(512)});

		// An old comment equal to the "other" label, ignoring case, is treated as no comment: the
		// field stays empty and the label shows all 512 characters left.
		if (!commentsView.getContext().getResources().getString(R.string.other).equalsIgnoreCase(oldComment)) {
			commentsEdit.setText(oldComment);
			commentsEdit.setSelection(commentsEdit.getText().length());
			if (oldComment.length() > 0) {
				int commLength = 512;
				int left = commLength - oldComment.length();
				charCountView.setText(getResources().getQuantityString(R.plurals.characters_left, left,left));
			}
		} else  {
			int commLength = 512;
			charCountView.setText(getResources().getQuantityString(R.plurals.characters_left, commLength, commLength));
		}
		dialog = builder.create();
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		updatePositiveButton();
	}
}
