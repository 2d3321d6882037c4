/*
 * Dialog that asks the user to confirm removing filters that conflict with a newly chosen one.
 * onAttach captures the host context as OnOkListener. onCreateDialog reads the conflicting filter
 * types from the arguments, turns them into a bold, comma-separated list and shows it in a plural
 * message. OK calls the listener and then dismisses; Cancel only dismisses.
 */
package com.soltator.wineexplorer.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.useranalysis.FilterType;

import com.soltator.wineexplorer.R;

import java.util.ArrayList;

public class FilterConflictDialogFragment extends DialogFragment {

    public OnOkListener listener;

    public interface OnOkListener {
        void onOk();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Check so that the owner implements a listener.
        try {
            listener = (OnOkListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnOkListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();
        // The arguments must hold a serializable list under filters, since the loop and the plural
        // lookup below both use it.
        ArrayList<FilterType> conflictingFilters = (ArrayList<FilterType>) args.getSerializable("filters");
        FilterType selectedFilter = (FilterType) args.getSerializable("selected_filter");
        int position = args.getInt("position");

        StringBuilder sb = new StringBuilder(20);
        // Each type appends its bold label and then a separator, and a type other than COUNTRY,
        // TYPE or STYLE adds only the separator. For COUNTRY then STYLE the text is the bold
        // country label, a comma and space, the bold regional_styles label, and a trailing comma
        // and space.
        for (FilterType ft : conflictingFilters) {
            if (ft == FilterType.COUNTRY) {
                sb.append("<b>").append(getString(R.string.country)).append("</b>");
            }
            if (ft == FilterType.TYPE) {
                sb.append("<b>").append(getString(R.string.wine_type)).append("</b>");
            }
            if (ft == FilterType.STYLE) {
                sb.append("<b>").append(getString(R.string.regional_styles)).append("</b>");
            }
            sb.append(", ");
        }
        // Any non-empty list leaves a trailing comma and space, which this cuts off. An empty list
        // leaves the builder empty and untouched.
        if (sb.length() > 1) {
            sb.setLength(sb.length() - 2);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.remove_conflicting_filters_title);
        // The dialog is not cancelable, so back or an outside tap does not close it and one of the
        // two buttons must be chosen.
        builder.setCancelable(false);
        Resources res = getResources();
        // The list size selects the plural form and the joined text fills its format argument.
        // fromHtml then renders the bold tags.
        builder.setMessage(Html.fromHtml(res.getQuantityString(R.plurals.remove_conflicting_filters_message, conflictingFilters.size(), sb.toString())));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onOk();
                dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        return builder.create();
    }
}
