/*
 * Lets the user choose how to get a photo, by taking one or picking one from the library, and
 * reports the choice to the host activity through PhotoChoiceListener. The host must implement the
 * listener, or attach fails with ClassCastException.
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

public class ChoosePhotoDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
    public final String tag = "ChoosePhotoDialogFragment";

    public interface PhotoChoiceListener
    {
        void onTakePhoto();
        void onChooseFromLibrary();
    }

    public PhotoChoiceListener listener;

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);

        if (context instanceof PhotoChoiceListener)
            this.listener = (PhotoChoiceListener) context;
        else
            throw new ClassCastException("activity must implement callbacks");
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        // Positions match the item array: 0 is take photo and 1 is library. Position 2 is a note
        // line with no action, and the negative code from Cancel matches neither branch, so both
        // only close the dialog.
        if (which == 0)
        {
            this.listener.onTakePhoto();
        }
        else if (which == 1)
        {
            this.listener.onChooseFromLibrary();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        ErrorReporter.getInstance().log(tag);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.choosePhoto);
        builder.setItems(new CharSequence[]{getString(R.string.takePhoto), getString(R.string.chooseFromLibrary), getString(R.string.choosePhotoNoteText)}, this);
        builder.setNegativeButton(R.string.cancel, this);

        return builder.create();
    }
}
