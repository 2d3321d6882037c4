/*
 * Asks what to do with a scan, delete it or save it, and forwards the choice to the host activity
 * through ScanConfirmListener.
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

public class ConfirmScanDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    public interface ScanConfirmListener {
        void onDeleteScan();
        void onSaveScan();
    }

    public ConfirmScanDialogFragment.ScanConfirmListener listener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // A host without the callback is not rejected; listener then stays null.
        if (context instanceof ConfirmScanDialogFragment.ScanConfirmListener)
            this.listener = (ConfirmScanDialogFragment.ScanConfirmListener) context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dismiss();
        // 0 and 1 are the positions of the delete and save items; the negative code from Cancel
        // matches neither branch, so Cancel only dismisses.
        if (which == 0)
            listener.onDeleteScan();
        else if (which == 1)
            listener.onSaveScan();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        ErrorReporter.getInstance().log("ConfirmScanDialogFragment");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.soltator_recognizes_wines_not_beers_sodas);
        builder.setItems(new String[]{getString(R.string.delete_scan), getString(R.string.save_scan)}, this);
        builder.setNegativeButton(R.string.cancel, this);

        return builder.create();
    }
}
