/*
 * Edits a free-text cellar note of at most 512 characters. onCreateDialog reads the current note
 * from arg_note and prefills the field. On Save, onClick copies the edited text into the public
 * note field and then calls onRetry on the host activity, which must implement RetryListener.
 * Either button dismisses the dialog.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.callbacks5.RetryListener;
import app.dialogs.CellarNoteCharacterCounter;

import reporting.ErrorReporter;

import soltator.web.app.R;

public class MyCellarNoteDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
    public EditText noteEditText;
    public TextView charactersLeftText;

    public String note;
    /**
     * Enforced by the length filter on the edit field and shown as the starting count of
     * characters left.
     */
    public final int MAX_NOTE_LENGTH = 512;

    public MyCellarNoteDialogFragment()
    {
        super();

        // Not cancelable, so the dialog closes only through Save or Cancel.
        this.setCancelable(false);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            // The cast fails with ClassCastException if the host does not implement RetryListener.
            RetryListener activity = (RetryListener) getActivity();
            // note is updated before onRetry so that it already holds the edited text when the
            // host is called back.
            note = noteEditText.getText().toString();
            activity.onRetry();
        }

        this.dismiss();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        ErrorReporter.getInstance().log("MyCellarNoteDialogFragment");

        note = getArguments().getString("arg_note");

        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.user_data_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.note);
        builder.setCancelable(false);
        builder.setView(view);
        builder.setPositiveButton(R.string.save_action, this);
        builder.setNegativeButton(R.string.cancel, this);

        noteEditText = (EditText) view.findViewById(R.id.edtComments);
        charactersLeftText = (TextView) view.findViewById(R.id.txtCharectersRemaining);

        noteEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NOTE_LENGTH)});
        charactersLeftText.setText(String.format(getString(R.string.charactersLeft), MAX_NOTE_LENGTH));
        // The counter is attached after the initial label is set and before prefilling, so the
        // setText in the prefill step also passes through it.
        noteEditText.addTextChangedListener(new CellarNoteCharacterCounter(this));

        // A null or empty note leaves the field blank; otherwise the cursor is placed at the end
        // of the prefilled text.
        if (!TextUtils.isEmpty(note))
        {
            noteEditText.setText(note);
            noteEditText.setSelection(note.length());
        }

        AlertDialog dialog = builder.create();
        return dialog;
    }

}
