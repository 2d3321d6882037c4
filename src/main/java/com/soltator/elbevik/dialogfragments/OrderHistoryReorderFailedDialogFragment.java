package com.soltator.elbevik.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Tells that an order ("purchase_id") cannot be ordered again, as its wines are no longer in
 * stock.
 */
public class OrderHistoryReorderFailedDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.order_history_reorder_failed)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
