/*
 * Background task that refreshes the stored countries from the REST service and then fills a
 * SelectCountryDialogFragment's adapter. doInBackground fetches the country array synchronously
 * and saves each entry through CountryNames inside one database transaction. onPostExecute runs on
 * the main thread and reads the top countries and all countries back from the store. It builds one
 * list of a header followed by that group's country items, for each group. An IOException or
 * unsuccessful response is ignored, so the list is built from whatever was already stored. The
 * fragment's loadTask is reset to null after the adapter is updated.
 */
package app.dialogs;

import android.os.AsyncTask;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.dialogfragments.SelectCountryDialogFragment;
import com.soltator.helpers.CountryNames;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

import database.DatabaseHelper;
import app.ui.dishsearch.CountryItem;
import app.ui.dishsearch.HeaderItem;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import soltator.web.app.R;

public final class CountryListLoadTask extends AsyncTask<Void, Void, Void> {

    public final SelectCountryDialogFragment fragment;

    public CountryListLoadTask(SelectCountryDialogFragment aFragment) {
        fragment = aFragment;
    }

    @Override public final Void doInBackground(final Void... aParams) {
        try {
            SoltatorGoRestInterface apiInterface = ApiClient.getService();

            Response<CountryBackend[]> response = apiInterface.getCountries(false, false).execute();

            // An unsuccessful HTTP status skips the save step entirely, leaving stored countries
            // unchanged.
            if (response.isSuccessful()) {
                final CountryBackend[] countryBackends = response.body();

                // All saves share one transaction. If any save throws, setTransactionSuccessful is
                // never reached before endTransaction runs in finally.
                DatabaseHelper.beginNonExclusiveTransaction();

                try {
                    for (CountryBackend backend : countryBackends) {
                        CountryNames.saveCountry(backend);
                    }

                    DatabaseHelper.setTransactionSuccessful();
                } finally {
                    DatabaseHelper.endTransaction();
                }

            }
        } catch (IOException ignored) {
        }
        return null;
    }

    @Override public final void onPostExecute(final Void aD) {
        final ArrayList<Country> topCountries = CountryNames.getTopCountries();

        // Holds both header and country items
        final ArrayList itemList = new ArrayList<>();
        SelectCountryDialogFragment fragment = this.fragment;
        HeaderItem headerItem = new HeaderItem(fragment.getActivity(), fragment.getString(R.string.top_wine_producing_countries).toUpperCase(Locale.ENGLISH));

        itemList.add(headerItem);
        for (Country country : topCountries) {
            // Every country item receives the same arg_country string from the fragment's
            // arguments.
            itemList.add(new CountryItem(fragment.getActivity(), country, fragment.getArguments().getString("arg_country")));
        }

        final ArrayList<Country> countries = CountryNames.getAllCountries();

        itemList.add(new HeaderItem(fragment.getActivity(), fragment.getResources().getString(R.string.all_countries).toUpperCase(Locale.ENGLISH)));

        for (Country country : countries) {
            itemList.add(new CountryItem(fragment.getActivity(), country, fragment.getArguments().getString("arg_country")));
        }

        // Clearing before addAll makes a repeated load replace the rows instead of appending a
        // second copy.
        fragment.adapter.clear();
        fragment.adapter.addAll(itemList);
        fragment.adapter.notifyDataSetChanged();

        fragment.loadTask = null;
    }

}
