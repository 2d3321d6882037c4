/*
 * Asks a yes/no question with a title and button labels chosen by the caller, and reports the
 * answer to a listener. onAttach prefers a target fragment as the listener and falls back to the
 * host activity. Yes passes back the calling code given to newInstance, so one listener can tell
 * several questions apart. The dialog is not cancelable and is dismissed whenever its host pauses.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class QuestionDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
    public interface QuestionAnswerListener
    {
        void onYes(int callingCode);

        void onNo();
    }

    public QuestionAnswerListener listener;

    public QuestionDialogFragment()
    {
        super();

        this.setCancelable(false);
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);

        // A target fragment set by the caller takes priority; otherwise the activity must
        // implement the callback, or attach fails with ClassCastException.
        if (this.getTargetFragment() instanceof QuestionAnswerListener)
            this.listener = (QuestionAnswerListener) this.getTargetFragment();
        else
        {
            if (context instanceof QuestionAnswerListener)
                this.listener = (QuestionAnswerListener) context;
            else
                throw new ClassCastException("activity must implement callbacks");
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            // The calling code comes from arg_calling_code; for example, newInstance(3, ...) makes
            // Yes call onYes(3).
            int callingCode = getArguments().getInt("arg_calling_code");
            this.listener.onYes(callingCode);
        }
        else if (which == DialogInterface.BUTTON_NEGATIVE)
        {
            int callingCode = getArguments().getInt("arg_calling_code");
            this.listener.onNo();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);

        builder.setTitle(getArguments().getString("arg_title"));

        // newInstance never sets arg_text, so a message appears only if a caller adds it to the
        // arguments afterwards.
        if (getArguments().containsKey("arg_text"))
        {
            String text = getArguments().getString("arg_text");
            builder.setMessage(text);
        }

        builder.setPositiveButton(getArguments().getString("arg_yes_text"), this);
        builder.setNegativeButton(getArguments().getString("arg_no_text"), this);

        AlertDialog dialog = builder.create();

        return dialog;
    }

    public static QuestionDialogFragment newInstance(int callingCode, String title, String yesText, String noText)
    {
        QuestionDialogFragment fragment = new QuestionDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString("arg_title", title);
        arguments.putString("arg_yes_text", yesText);
        arguments.putString("arg_no_text", noText);
        arguments.putInt("arg_calling_code", callingCode);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Dismissing on pause closes the question when the host goes to the background; the
        // state-loss variant avoids the exception a plain dismiss can throw once state has been
        // saved.
        this.dismissAllowingStateLoss();
    }
}
