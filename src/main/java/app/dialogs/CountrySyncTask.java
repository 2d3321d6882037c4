/*
 * Background task with the same fetch-and-store step as CountryListLoadTask. It downloads
 * countries and saves each through CountryNames in one transaction. IOExceptions and unsuccessful
 * responses are skipped silently. Back on the main thread, it queries every stored Country ordered
 * by name ascending and passes the list to the fragment's populateCountries. It then notifies the
 * adapter and sets the fragment's loadTask to null.
 */
package app.dialogs;

import android.os.AsyncTask;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.dialogfragments.SelectCountryDialogFragment;
import com.soltator.helpers.CountryNames;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

import database.DatabaseHelper;
import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.IOException;
import java.util.List;

public final class CountrySyncTask extends AsyncTask<Void, Void, Void> {

    public final SelectCountryDialogFragment fragment;

    public CountrySyncTask(SelectCountryDialogFragment aFragment) {
        fragment = aFragment;
    }

    @Override public final Void doInBackground(final Void... aParams) {
        try {
            SoltatorGoRestInterface apiInterface = ApiClient.getService();

            Response<CountryBackend[]> response = apiInterface.getCountries(false, false).execute();

            if (response.isSuccessful()) {
                final CountryBackend[] countryBackends = response.body();

                // Saves are grouped so endTransaction in finally closes the transaction even when
                // a save throws. In that case setTransactionSuccessful has not been called.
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

    @Override public final void onPostExecute(final Void aVoid) {
        // Rows come from the local table, not the response, so previously stored countries still
        // appear when the fetch failed.
        QueryBuilder<Country> queryBuilder = DatabaseHelper.getCountryDao2().queryBuilder();
        queryBuilder.orderAsc(CountryDao.Properties.Name);

        final List<Country> countries = queryBuilder.list();

        SelectCountryDialogFragment f = fragment;

        f.populateCountries(countries);
        f.adapter.notifyDataSetChanged();

        // Cleared only after the adapter is refreshed.
        f.loadTask = null;
    }

}
