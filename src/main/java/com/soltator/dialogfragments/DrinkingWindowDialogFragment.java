/*
 * Lets the user pick a drinking window as a start year and an end year, and sends both to the host
 * activity when Done is pressed. Both pickers span the current year plus or minus 50 and start
 * from years passed in the arguments. Done is enabled only while the start is before the end.
 * onCreateDialog checks this once when the dialog shows, and onValueChange rechecks it on each
 * picker change, so Done hands over only an ordered pair.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import reporting.ErrorReporter;

import soltator.web.app.R;

public class DrinkingWindowDialogFragment extends DialogFragment implements DialogInterface.OnClickListener,
                                                                            NumberPicker.OnValueChangeListener
{
    public final String tag = "DrinkingWindowDialogFragment";

    public interface DrinkingWindowListener
    {
        void onDrinkingWindowSelected(int drinkFrom, int drinkTo);
    }

    public DrinkingWindowListener listener;
    public NumberPicker startYearPicker;
    public NumberPicker endYearPicker;

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);

        // A host without DrinkingWindowListener fails at attach with ClassCastException.
        if (context instanceof DrinkingWindowListener)
            this.listener = (DrinkingWindowListener) context;
        else
            throw new ClassCastException("activity must implement callbacks");
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        if (which == DialogInterface.BUTTON_POSITIVE)
            listener.onDrinkingWindowSelected(startYearPicker.getValue(), endYearPicker.getValue());
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        ErrorReporter.getInstance().log(tag);

        // Create a set of numeric picker and its listener
        LayoutInflater inflater = this.getLayoutInflater();
        View view = (LinearLayout) inflater.inflate(R.layout.drinking_window_selector, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(R.string.select_year);
        builder.setPositiveButton(R.string.done, this);
        builder.setNegativeButton(R.string.cancel, this);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        // The left picker is the start year and the right picker the end year.
        startYearPicker = view.findViewById(R.id.numberPickerLeft);
        endYearPicker = view.findViewById(R.id.numberPickerRight);

        startYearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Bounds follow the current year; in 2025, for example, the range is 1975 to 2075.
        startYearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 50);
        startYearPicker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
        startYearPicker.setFocusable(true);
        // start_year and end_year must be in the arguments; a missing key reads as 0, which lies
        // outside the range.
        startYearPicker.setValue(this.getArguments().getInt("start_year"));
        startYearPicker.setFocusableInTouchMode(true);

        endYearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        endYearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 50);
        endYearPicker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
        endYearPicker.setFocusable(true);
        endYearPicker.setValue(this.getArguments().getInt("end_year"));
        endYearPicker.setFocusableInTouchMode(true);

        // One method handles both pickers, because it reads both values rather than only the one
        // that changed.
        startYearPicker.setOnValueChangedListener(this);
        endYearPicker.setOnValueChangedListener(this);
        // The first check waits for the show event because AlertDialog creates its buttons only
        // when it is shown, so getButton would return null before then.
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setEnabled(startYearPicker.getValue() < endYearPicker.getValue()));

        return dialog;
    }

    /**
     * Done is enabled only when the start year is strictly before the end year, so 2020 to 2020
     * disables it. The check runs when the dialog is shown and when a picker value changes.
     */
    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal)
    {
        // getDialog is null when the fragment holds no dialog, so the check is skipped then.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null)
        {
            Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            boolean enable = startYearPicker.getValue() < endYearPicker.getValue();
            okButton.setEnabled(enable);
        }
    }
}
