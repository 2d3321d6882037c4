/*
 * Shows a single number picker for a new bottle count between 1 and a maximum supplied by the
 * caller, and passes the picked value to the host activity on Change. The host must implement
 * QuantityChangeListener. The caller must put the maximum in the arguments under max_bottles
 * before the dialog is created.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import reporting.ErrorReporter;

import soltator.web.app.R;

public class ChangeQuantityDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
    public final String tag = "ChangeQuantityDialogFragment";

    public interface QuantityChangeListener
    {
        void onQuantitySelected(int quantity);
    }

    public QuantityChangeListener listener;
    public NumberPicker quantityPicker;

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);

        // Fails at attach with ClassCastException when the host lacks the callback, so onClick can
        // use listener without a null check.
        if (context instanceof QuantityChangeListener)
            this.listener = (QuantityChangeListener) context;
        else
            throw new ClassCastException("activity must implement callbacks");
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        // The positive button hands the picked bottle count to the listener; Cancel just closes
        // the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            listener.onQuantitySelected(quantityPicker.getValue());
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        ErrorReporter.getInstance().log(tag);

        // The root view of this layout is itself the NumberPicker, so it is cast directly and used
        // as the whole dialog view.
        this.quantityPicker = (NumberPicker) this.getLayoutInflater().inflate(R.layout.new_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(R.string.change_quantity);
        builder.setPositiveButton(R.string.change, this);
        builder.setNegativeButton(R.string.cancel, this);
        builder.setView(quantityPicker);
        AlertDialog dialog = builder.create();

        quantityPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Needs arguments to be set; a missing max_bottles key reads as 0. With max_bottles 6 the
        // picker offers 1 to 6.
        quantityPicker.setMaxValue(this.getArguments().getInt("max_bottles"));
        quantityPicker.setMinValue(1);
        quantityPicker.setFocusable(true);
        quantityPicker.setFocusableInTouchMode(true);

        return dialog;
    }
}
