/*
 * Builds a country picker whose list comes from one of two sources, chosen by the arg_is_for_wine
 * argument. For wine, the list has a header and the top producing countries, then a header and all
 * countries, with each item given the arg_country code. Otherwise countries are read from the
 * local database sorted by name and grouped under first-letter headers by populateCountries. When
 * the chosen source is empty, a background task is started and kept in loadTask so onDestroy can
 * cancel it. A tapped row goes to the activity's CountryPickerCallbacks.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.helpers.CountryNames;

import app.dialogs.CountryListLoadTask;
import app.dialogs.CountrySyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.dishsearch.CountryListAdapter;

import app.callbacks5.CountryPickerCallbacks;
import app.ui.dishsearch.CountryItem;
import app.ui.dishsearch.HeaderItem;

import org.greenrobot.greendao.query.QueryBuilder;

import database.DatabaseHelper;
import reporting.ErrorReporter;

import soltator.web.app.R;

public class SelectCountryDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
	// Member Objects
	public CountryListAdapter adapter;
	/**
	 * Holds whichever loader was started, or stays null when data was available at once; onDestroy
	 * cancels it.
	 */
	public AsyncTask<Void, Void, Void> loadTask;

	public static final int DEFAULT_INDEX = 0;

	/**
	 * Instantiates a new select country dialog fragment.
	 */
	public SelectCountryDialogFragment()
	{
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		ErrorReporter.getInstance().report("SelectCountryDialogFragment");

		// Created before either branch, so populateCountries and the dialog builder both work on
		// this same adapter instance.
		this.adapter = new CountryListAdapter(this.getActivity(), this.getArguments().getBoolean("arg_is_for_wine"));

		if (this.getArguments().getBoolean("arg_is_for_wine"))
		{
			ArrayList<Country> topWineProducingCountriesList = CountryNames.getTopCountries();
			// With no top countries available, CountryListLoadTask is used to fill the list
			// instead, and the dialog opens over the empty adapter.
			if (topWineProducingCountriesList.isEmpty())
			{
				this.loadTask = new CountryListLoadTask(this);
				this.loadTask.execute();
			}
			else
			{
				// Prepare list data
				List itemList = new ArrayList();

				String countryCode = this.getArguments().getString("arg_country");

				// Add top wine producing countries to list
				itemList.add(new HeaderItem(this.getActivity(), this.getString(R.string.top_wine_producing_countries).toUpperCase(Locale.ENGLISH)));
				for (Country country : topWineProducingCountriesList)
				{
					itemList.add(new CountryItem(this.getActivity(), country, countryCode));
				}
				ArrayList<Country> allCountriesList = CountryNames.getAllCountries();
				// Add all countries to list
				itemList.add(new HeaderItem(this.getActivity(), this.getResources().getString(R.string.all_countries).toUpperCase(Locale.ENGLISH)));
				for (Country country : allCountriesList)
				{
					itemList.add(new CountryItem(this.getActivity(), country, countryCode));
				}

				// Update adapter
				this.adapter.clear();
				this.adapter.addAll(itemList);
			}
		}
		else
		{
			QueryBuilder<Country> queryBuilder = DatabaseHelper.getCountryDao2().queryBuilder();
			queryBuilder.orderAsc(CountryDao.Properties.Name);
			List<Country> countries = queryBuilder.list();
			// An empty table hands the work to CountrySyncTask, and the dialog is built over the
			// still-empty adapter.
			if (countries.isEmpty())
			{
				// No countries stored yet
				this.loadTask = new CountrySyncTask(this);
				this.loadTask.execute();
			}
			else
			{
				this.populateCountries(countries);
			}
		}

		// Build dialogFragment with the generated adapter
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity())
			.setTitle(R.string.please_select_country)
			.setAdapter(adapter, this)
			.setNegativeButton(R.string.cancel, this);

		AlertDialog dialog = builder.create();
		// Fast scrolling is enabled on show because the country list can be long.
		dialog.setOnShowListener(new FastScrollOnShowListener(dialog));
		return dialog;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.dismiss();

		// Row taps report the adapter position; the cancel button reports BUTTON_NEGATIVE (-2) and
		// selects nothing.
		if (which != Dialog.BUTTON_NEGATIVE)
		{
			Country selectedCountry = ((CountryItem)adapter.getItem(which)).country;
			((CountryPickerCallbacks)this.getActivity()).onCountrySelected(selectedCountry);
			if (this.adapter != null)
			{
				this.adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Expects countries sorted by name, as the database query supplies them, and each name must be
	 * non-empty because charAt(0) is taken. A header is added the first time a first character
	 * appears, so Albania, Algeria, Belgium becomes A, Albania, Algeria, B, Belgium. The adapter's
	 * contents are then replaced.
	 */
	public void populateCountries(List<Country> countries)
	{
		// Prepare list data
		List itemList = new ArrayList();

		// First letters that already have a header
		List<String> headers = new ArrayList<String>();
		for (int i = DEFAULT_INDEX; i < countries.size(); i++)
		{
			Country country = countries.get(i);
			country.getCode();

			String prefix = "";
			String name = country.getName();
			
			prefix = prefix + name.charAt(DEFAULT_INDEX);

			if (headers.contains(prefix))
			{
				itemList.add(new CountryItem(this.getActivity(), country));
			}
			else
			{
				headers.add(prefix);
				// Insert header into list
				itemList.add(new HeaderItem(this.getActivity(), prefix));
				itemList.add(new CountryItem(this.getActivity(), country));
			}
		}

		// Update adapter
		this.adapter.clear();
		this.adapter.addAll(itemList);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if (this.loadTask != null)
		{
			this.loadTask.cancel(true);
		}
	}
}
