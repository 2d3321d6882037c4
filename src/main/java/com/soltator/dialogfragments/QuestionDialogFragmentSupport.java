/*
 * Shows a non-cancelable yes/no question built from fragment arguments and reports the answer to a
 * callbacks object. onAttach takes the target fragment if it implements QuestionDialogCallbacks,
 * otherwise the host activity, and throws if neither does. onCreateDialog reads the title, the
 * optional message and both button labels. onClick sends the positive button to onYes with the
 * stored calling code and the negative button to onNo.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import reporting.ErrorReporter;

public class QuestionDialogFragmentSupport extends DialogFragment implements DialogInterface.OnClickListener
{
	public final String logTag = QuestionDialogFragmentSupport.class.getSimpleName();

	public QuestionDialogCallbacks callbacks;

	public QuestionDialogFragmentSupport()
	{
		// Set in the constructor so back presses and outside touches cannot close the dialog
		// without an answer; the builder also marks the dialog itself non-cancelable.
		this.setCancelable(false);
	}

	@Override
	public void onAttach(Context activity)
	{
		super.onAttach(activity);

		if (this.getTargetFragment() instanceof QuestionDialogCallbacks)
		{
			this.callbacks = (QuestionDialogCallbacks)(this.getTargetFragment());
		}
		else if (activity instanceof QuestionDialogCallbacks)
		{
			this.callbacks = (QuestionDialogCallbacks)activity;
		}
		else
		{
			throw new ClassCastException("activity must implement callbacks");
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			// The calling code lets one callbacks object tell several questions apart; a missing
			// key yields 0.
			this.callbacks.onYes(this.getArguments().getInt("arg_calling_code"));
		}
		else if (which == DialogInterface.BUTTON_NEGATIVE)
		{
			this.getArguments().getInt("arg_calling_code");
			this.callbacks.onNo();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		ErrorReporter.getInstance().report(logTag);

		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity()).setCancelable(false);
		builder.setTitle(this.getArguments().getString("arg_title"));

		if (this.getArguments().containsKey("arg_text"))
		{
			builder.setMessage(this.getArguments().getString("arg_text"));
		}

		builder.setPositiveButton(this.getArguments().getString("arg_yes_text"), this);
		builder.setNegativeButton(this.getArguments().getString("arg_no_text"), this);

		return builder.create();
	}

	public interface QuestionDialogCallbacks
	{
		void onYes(int callingCode);

		void onNo();

	}
}
