/*
 * Offers two list items, change wine or change year, and forwards the choice to the host activity
 * together with the wine id from the arguments. The items report their list positions, 0 and 1, to
 * onClick. Cancel reports a negative button code and only closes the dialog.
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

public class ChangeWineOrYearDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public interface WineOrYearListener {
        void onChangeWine(long wineId);
        void onChangeYear(long wineId);
    }

    public WineOrYearListener listener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Unlike ChoosePhotoDialogFragment, a host without the callback is not rejected, and
        // listener then stays null.
        if (context instanceof ChangeWineOrYearDialogFragment.WineOrYearListener)
            this.listener = (ChangeWineOrYearDialogFragment.WineOrYearListener) context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dismiss();

        long wineId = 0;
        final Bundle bundle = getArguments();

        // Without arguments, or without a wine key, the id passed on stays 0.
        if (bundle != null && bundle.containsKey("wine"))
            wineId = bundle.getLong("wine");

        if (which == 0)
            listener.onChangeWine(wineId);
        else if (which == 1)
            listener.onChangeYear(wineId);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        ErrorReporter.getInstance().log("ChangeWineOrYearDialogFragment");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.change_wine_year);
        builder.setItems(new String[]{getString(R.string.change_wine), getString(R.string.change_year)}, this);
        builder.setNegativeButton(R.string.cancel, this);

        return builder.create();
    }
}
