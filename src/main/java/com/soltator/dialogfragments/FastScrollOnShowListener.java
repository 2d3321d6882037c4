/*
 * Enables fast scrolling on the list of the AlertDialog passed to the constructor each time that
 * dialog is shown; the dialog argument of onShow is ignored in favour of the stored one.
 */
package com.soltator.dialogfragments;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class FastScrollOnShowListener implements DialogInterface.OnShowListener
{
    public final AlertDialog dialog;

    public FastScrollOnShowListener(AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog)
    {
        this.dialog.getListView().setFastScrollEnabled(true);
    }
}
