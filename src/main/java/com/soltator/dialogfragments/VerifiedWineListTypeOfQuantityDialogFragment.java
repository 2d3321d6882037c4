/*
 * Lists the bottle volumes whose ids arrive in the bottle_types argument and tells the host
 * activity when one is picked. onCreateDialog looks the ids up in the local database and shows
 * each volume's name as an item. onClick maps the tapped position back to an id from the argument
 * list and then calls onBottleTypeSelected, which takes no arguments.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.databasemanager.vivinomodels.VolumeDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import reporting.ErrorReporter;

import soltator.web.app.R;

import database.DatabaseHelper;
public class VerifiedWineListTypeOfQuantityDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
	public VerifiedWineListTypeCallbacks callbacks;

	public interface VerifiedWineListTypeCallbacks
	{
		void onBottleTypeSelected();
	}

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // An activity without the interface leaves callbacks null.
        if (context instanceof VerifiedWineListTypeOfQuantityDialogFragment.VerifiedWineListTypeCallbacks)
        {
            this.callbacks = (VerifiedWineListTypeCallbacks)context;
        }
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		ErrorReporter.getInstance().report("VerifiedWineListTypeOfQuantityDialogFragment");

		List<Integer> verifiedWineListTypes = this.getArguments().getIntegerArrayList("bottle_types");

		// Sized to the number of ids only as a capacity hint; it grows as names are added.
		final List<CharSequence> options = new ArrayList<CharSequence>(verifiedWineListTypes.size());

		QueryBuilder<Volume> queryBuilder = DatabaseHelper.getVolumeDao2().queryBuilder();
		// Builds an IN condition from all the requested ids, so one query fetches every volume to
		// show.
		queryBuilder.where(VolumeDao.Properties.Id.in(verifiedWineListTypes.toArray()));
		List<Volume> verifiedWineVolumes = queryBuilder.list();

		for (Volume verifiedWineVolume : verifiedWineVolumes)
		{
			options.add(verifiedWineVolume.getName());
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity())
				.setTitle(R.string.choose_quantity_type)
				.setItems(options.toArray(new CharSequence[0]), this)
				.setNegativeButton(R.string.cancel, this);

		return builder.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.dismiss();

		// List rows report positions from 0, while cancel reports BUTTON_NEGATIVE and only
		// dismisses.
		if (which != Dialog.BUTTON_NEGATIVE)
		{
			List<Integer> verifiedWineListTypes = this.getArguments().getIntegerArrayList("bottle_types");
			// A missing argument is treated as an empty list before indexing.
			if (verifiedWineListTypes == null)
			{
				verifiedWineListTypes = new ArrayList<Integer>();
			}
			int verifiedWineListTypeId = verifiedWineListTypes.get(which);

			this.callbacks.onBottleTypeSelected();
		}
	}
}
