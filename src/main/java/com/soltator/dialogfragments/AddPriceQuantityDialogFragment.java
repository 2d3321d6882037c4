/*
 * Shows a two-column picker dialog for choosing a bottle quantity from 1 to 12 and a volume from
 * the local Volume table, then reports the pair to the host activity. onAttach takes the host as
 * the listener, and onCreateDialog fills both pickers. onClick maps the picked volume index back
 * to a Volume row. Both methods query the table ordered ascending by Id, so picker position n
 * refers to the same row in each. Pressing the positive button with an empty table sends nothing.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.databasemanager.vivinomodels.VolumeDao;

import database.DatabaseHelper;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import reporting.ErrorReporter;

import soltator.web.app.R;

public class AddPriceQuantityDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
    public final String tag = "AddPriceQuantityDialogFragment";

    public interface VolumeQuantityListener
    {
        void onVolumeQuantityChosen(Volume volume, int quantity);
    }

    /**
     * Set in onAttach from the host context, and never null once attached, because onAttach throws
     * otherwise.
     */
    public VolumeQuantityListener listener;
    public NumberPicker volumePicker;
    public NumberPicker quantityPicker;

    public AddPriceQuantityDialogFragment()
    {
        super();

        // Not cancelable, so a back press or an outside touch does not close it; only Change or
        // Cancel does.
        this.setCancelable(false);
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);

        // A host that does not implement VolumeQuantityListener fails at attach time with
        // ClassCastException rather than later on click.
        if (context instanceof VolumeQuantityListener)
            this.listener = (VolumeQuantityListener) context;
        else
            throw new ClassCastException("activity must implement callbacks");
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            // Re-reads the volumes in the same Id order used to build the picker, so the picker
            // index selects the row whose label was shown at that position.
            QueryBuilder<Volume> qb = DatabaseHelper.getVolumeDao2().queryBuilder();
            qb.orderAsc(VolumeDao.Properties.Id);
            List<Volume> volumes = qb.list();

            // Guards the empty table: with no volumes the picker shows a single blank entry at
            // index 0, and 0 < 0 fails, so no callback is made.
            if (volumePicker.getValue() < volumes.size())
                listener.onVolumeQuantityChosen(volumes.get(volumePicker.getValue()), quantityPicker.getValue());
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        ErrorReporter.getInstance().log(tag);

        // Here we set the list of values that will be used in the dialog's number picker
        List<Integer> quantities = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12));

        // Create a set of numeric picker and its listener
        LayoutInflater inflater = this.getLayoutInflater();
        View view = (LinearLayout) inflater.inflate(R.layout.add_price_quantity_selector, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(R.string.change_quantity);
        builder.setPositiveButton(R.string.change, this);
        builder.setNegativeButton(R.string.cancel, this);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        // The left picker holds the quantity and the right picker the volume.
        quantityPicker = (NumberPicker) view.findViewById(R.id.numberPickerLeft);
        volumePicker = (NumberPicker) view.findViewById(R.id.numberPickerRight);

        quantityPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The quantities list is used only for its size, so the range is 1 to 12, starting at 1.
        quantityPicker.setMaxValue(quantities.size());
        quantityPicker.setMinValue(1);
        quantityPicker.setFocusable(true);
        quantityPicker.setValue(1);
        quantityPicker.setFocusableInTouchMode(true);

        volumePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The index range is 0 to count-1; with an empty table count-1 is -1, which is clamped to
        // 0 so the picker still has one slot for the blank label.
        int maxvalue = (int) (DatabaseHelper.getVolumeDao2().count() - 1);
        volumePicker.setMaxValue(maxvalue > 0 ? maxvalue : 0);
        volumePicker.setMinValue(0);
        volumePicker.setFocusable(true);

        int tempVolumesCount = (int) DatabaseHelper.getVolumeDao2().count();
        String[] tempVolumes = new String[tempVolumesCount];
        int tempTempVolumesCounter = 0;
        final QueryBuilder<Volume> qb = DatabaseHelper.getVolumeDao2().queryBuilder();
        qb.orderAsc(VolumeDao.Properties.Id);
        List<Volume> volumes = qb.list();

        for (Volume volume : volumes)
        {
            // A null name is reported and replaced by a localized unknown label, so every slot in
            // the displayed array is filled and labels stay aligned with list positions.
            if (volume.getName() != null)
                tempVolumes[tempTempVolumesCounter++] = volume.getName();
            else
            {
                ErrorReporter.getInstance().recordException(new Throwable("Volume name from local db was null for id: " + volume.getId()));
                tempVolumes[tempTempVolumesCounter++] = getString(R.string.localized_unknown);
            }
        }

        String volumesValues[];

        // With no volumes the displayed array must still cover the single index 0, so one blank
        // label is used; with 3 volumes the range 0 to 2 matches the three names.
        if (tempVolumesCount == 0)
            volumesValues = new String[]{" "};
        else
            volumesValues = tempVolumes;

        volumePicker.setDisplayedValues(volumesValues);
        volumePicker.setValue(0);
        volumePicker.setFocusableInTouchMode(true);

        return dialog;
    }
}
