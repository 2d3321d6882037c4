package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.analytics.AnalyticsTracker;

import reporting.ErrorReporter;

import soltator.web.app.R;

/**
 * Confirms sign-out and reports each show and each button press to analytics.
 */
public class SignOutDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
	public final String logTag = SignOutDialogFragment.class.getSimpleName();
	public SignOutCallbacks callbacks;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // The host activity must implement SignOutCallbacks. Otherwise attaching throws
        // IllegalArgumentException.
        if (context instanceof SignOutDialogFragment.SignOutCallbacks)
		{
			this.callbacks = (SignOutCallbacks)context;
		}
		else
		{
			throw new IllegalArgumentException("Activity must implement Callbacks");
		}
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Logged as a banner show with the label "Sign out", and the actions below use the same
		// labels.
		AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Show, "Banner", "Sign out");

		ErrorReporter.getInstance().report(this.logTag);

		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		builder.setTitle(R.string.sign_out);
		builder.setMessage(R.string.sign_out_confirmation);

		builder.setNegativeButton(R.string.cancel, this);
		// If we press the sign out button
		builder.setPositiveButton(R.string.sign_out, this);

		return builder.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// Only the positive button signs out, and it always passes false. Cancel only records an
		// analytics event.
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Action, "Action", "Sign out", "Banner", "Sign out");
			this.callbacks.onSignOut(false);
		}
		else if (which == DialogInterface.BUTTON_NEGATIVE)
		{
			AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Action, "Action", "Cancel", "Banner", "Sign out");
		}
	}

    /**
     * A cancel (back press or touch outside) also ends in onDismiss, so both methods notify the
     * host.
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);

        this.callbacks.onSignOutDismissed();
    }

    @Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);

		this.callbacks.onSignOutDismissed();
	}

	/**
	 * SignOutDialogFragment communicates via the SignOutCallbacks interface.
	 * {@link #onSignOut(boolean)} is called if the user wants to sign out and
	 * {@link #onSignOutDismissed()} is called when the dialog is cancelled or dismissed.
	 */
	public interface SignOutCallbacks
	{
		/**
		 * Called if the user wants to sign out.
		 */
		void onSignOut(boolean exedTime);

		/**
		 * Called when the dialog is cancelled or dismissed.
		 */
		void onSignOutDismissed();
	}
}
