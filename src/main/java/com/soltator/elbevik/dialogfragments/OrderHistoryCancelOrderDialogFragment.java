/*
 * Shows an OK or cancel prompt before cancelling one order. newInstance stores the order id in the
 * fragment's arguments, and onCreateDialog reads it back from there. OK passes the id to the
 * hosting activity, but only when that activity implements CancelOrderListener. Cancel just
 * dismisses.
 */
package com.soltator.elbevik.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Asks whether to cancel an order ("order_id"); yes hands the order to the screen's
 * {@link CancelOrderListener}.
 */
public class OrderHistoryCancelOrderDialogFragment extends DialogFragment {

    public static final String ARG_ORDER_ID = "order_id";

    /** The screen that cancels the order. */
    public interface CancelOrderListener {
        void cancelOrder(String orderId);
    }

    public static OrderHistoryCancelOrderDialogFragment newInstance(String orderId) {
        OrderHistoryCancelOrderDialogFragment fragment = new OrderHistoryCancelOrderDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeping the id in the arguments lets it survive when the fragment is recreated.
        // requireArguments throws if the fragment was made without newInstance.
        String orderId = requireArguments().getString(ARG_ORDER_ID);
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.order_cancel)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The host is checked at click time. A host without the interface makes OK
                    // close the dialog with no effect.
                    if (getActivity() instanceof CancelOrderListener) {
                        ((CancelOrderListener) getActivity()).cancelOrder(orderId);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
