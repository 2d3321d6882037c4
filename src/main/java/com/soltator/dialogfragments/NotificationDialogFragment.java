/*
 * Shows a title and a message with a single OK button, taking both texts from the arguments set by
 * newInstance. The host activity is an optional listener: OK calls onConfirmed, while a back press
 * or an outside touch cancels the dialog and calls onCancel. With no listener the dialog just
 * closes.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class NotificationDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
    public interface NotificationListener
    {
        void onCancel();

        void onConfirmed();
    }

    public NotificationListener listener;

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);

        if (context instanceof NotificationListener)
            this.listener = (NotificationListener) context;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Cancelable, so the onCancel override below runs on a back press or an outside touch and
        // notifies the listener.
        builder.setCancelable(true);

        builder.setTitle(getArguments().getString("arg_title"));

        String text = getArguments().getString("arg_text");

        builder.setMessage(text);

        builder.setPositiveButton(android.R.string.ok, this);

        AlertDialog dialog = builder.create();

        return dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);

        if (this.listener != null)
            this.listener.onCancel();
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);

    }

    /**
     * Stores the title and text for onCreateDialog, which reads them from these arguments, and
     * stores callingCode under arg_code.
     */
    public static NotificationDialogFragment newInstance(int callingCode, String title, String text)
    {
        NotificationDialogFragment fragment = new NotificationDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString("arg_title", title);
        arguments.putString("arg_text", text);
        arguments.putInt("arg_code", callingCode);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // OK is the only button set, so a positive click is the only way the listener is
        // confirmed.
        dialog.dismiss();

        if (this.listener != null)
        {
            if (which == DialogInterface.BUTTON_POSITIVE)
            {
                int callingCode = getArguments().getInt("arg_code");
                this.listener.onConfirmed();
            }
        }
    }
}
