/*
 * Asks whether to disconnect a social account and reports the choice to the host activity. The
 * title depends on the provider whose ordinal arrives in arg_type. onAttach requires the activity
 * to implement SignOutFromCallbacks. The Disconnect button calls onDisconnect, and any other
 * button calls onDisconnectCancelled.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.settings.SocialProvider;

import soltator.web.app.R;

import reporting.ErrorReporter;

public class SignOutFromDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
	public SignOutFromCallbacks callbacks;

	public interface SignOutFromCallbacks
	{
		void onDisconnect();

		void onDisconnectCancelled();
	}

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (context instanceof SignOutFromCallbacks)
        {
            this.callbacks = (SignOutFromCallbacks)context;
        }
        else
        {
            throw new IllegalArgumentException("Activity must implement Callbacks");
        }
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		ErrorReporter.getInstance().report("SignOutFromDialogFragment");

		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity()).setCancelable(true)
			.setNegativeButton(R.string.cancel, this)
			.setPositiveButton(R.string.disconnect, this);

		// values()[i].ordinal() gives back i, so the switch matches the raw argument: 0, 1 and 2
		// choose the Facebook, Twitter and Google+ titles, and any other valid ordinal leaves the
		// dialog untitled; an out-of-range value throws ArrayIndexOutOfBoundsException.
		switch (SocialProvider.values()[this.getArguments().getInt("arg_type")].ordinal())
		{
			case 0:
			{
				builder.setTitle(R.string.disconnect_from_facebook);
				break;
			}
			case 1:
			{
				builder.setTitle(R.string.disconnect_from_twitter);
				break;
			}
			case 2:
			{
				builder.setTitle(R.string.disconnect_from_googleplus);
				break;
			}
		}
		
		return builder.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();

		SocialProvider socialProvider = SocialProvider.values()[this.getArguments().getInt("arg_type")];

		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			this.callbacks.onDisconnect();
		}
		else
		{
			// Reached for the negative button; cancelling with a back press does not pass through
			// onClick, so it reports nothing here.
			this.callbacks.onDisconnectCancelled();
		}
	}
}
