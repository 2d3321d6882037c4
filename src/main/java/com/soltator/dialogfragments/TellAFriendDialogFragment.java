/*
 * Offers mail, text message and Twitter as ways to share and reports the chosen one through the
 * host activity's TellAFriendCallbacks. The item positions 0, 1 and 2 checked in onClick follow
 * the order of the OPTIONS array built in onCreateDialog.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import reporting.ErrorReporter;

import soltator.web.app.R;

public class TellAFriendDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
	// Member Objects
	public TellAFriendCallbacks callbacks;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // An activity that does not implement the interface is accepted without error and leaves
        // callbacks null.
        if (context instanceof TellAFriendCallbacks)
        {
            this.callbacks = (TellAFriendCallbacks) context;
        }
    }
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		ErrorReporter.getInstance().report("TellAFriendDialogFragment");

		// Reordering this array requires changing the indices checked in onClick to match.
		final String[] OPTIONS = new String[] {this.getString(R.string.mail), this.getString(R.string.text_message), this.getString(R.string.twitter)};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity())
		.setTitle(R.string.send_via)
		.setItems(OPTIONS, this)
		.setNegativeButton(R.string.cancel, this);
		
		return builder.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.dismiss();
		
		// The cancel button reports BUTTON_NEGATIVE, which matches none of the branches, so it
		// only dismisses.
		if (which == 0)
		{
			this.callbacks.onMailSelected();
		}
		else if (which == 1)
		{
			this.callbacks.onTextMessageSelected();
		}
		else if (which == 2)
		{
			this.callbacks.onTwitterSelected();
		}
	}
	
	public interface TellAFriendCallbacks
	{
		/**
		 * On mail selected.
		 */
		public void onMailSelected();
		
		/**
		 * On text message selected.
		 */
		public void onTextMessageSelected();
		
		/**
		 * on twitter selected.
		 */
		public void onTwitterSelected();
	}
}
