/*
 * Shows a dialog listing the states from a CountryAdapter and passes the tapped state's text to
 * the activity's onCityEntered callback; the cancel button only dismisses.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.feed2.CountryAdapter;

import app.callbacks5.CountryPickerCallbacks;

import reporting.ErrorReporter;

import soltator.web.app.R;

public class SelectStateDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
	public CountryAdapter adapter;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		ErrorReporter.getInstance().report("SelectStateDialogFragment");

		this.adapter = new CountryAdapter(this.getActivity());

		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity())
			.setTitle(R.string.select_state)
			.setAdapter(adapter, this)
			.setNegativeButton(R.string.cancel, this);

		return builder.create();
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.dismiss();

		if (which != Dialog.BUTTON_NEGATIVE)
		{
			// The tapped position indexes the adapter's states array directly, so the array order
			// must match the order of the rows the adapter shows.
			String selectedState = this.adapter.states[which];
			if (selectedState instanceof String)
			{
				((CountryPickerCallbacks)this.getActivity()).onCityEntered(selectedState);
			}
		}
	}
}
