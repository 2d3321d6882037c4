/*
 * Handles the reply to a country lookup by passing it to SearchAllSoltatorFragment2.showResults,
 * together with the friends list, grape and style captured at construction and a null last
 * argument. A successful reply's body goes through CountryNames.syncCountry before it is shown. A
 * transport failure is handled like an unsuccessful reply: the country given to the constructor is
 * shown unchanged, so each reply or failure ends in exactly one showResults call.
 */
package app.callbacks4;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.helpers.CountryNames;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import java.util.List;

public final class CountryFetchCallback implements retrofit2.Callback<CountryBackend> {

    public final SearchAllSoltatorFragment2 fragment;
    public final List friends;
    public final Grape grape;
    public final WineStyle style;
    public final Country country;
    public CountryFetchCallback(SearchAllSoltatorFragment2 fragment, List friends, Grape grape, WineStyle style, Country country) {
        this.fragment = fragment;
        this.friends = friends;
        this.grape = grape;
        this.style = style;
        this.country = country;
    }

    @Override
    public void onResponse(retrofit2.Call<CountryBackend> call, retrofit2.Response<CountryBackend> response) {
        // When response.isSuccessful() holds, the fetched country is synced and replaces the one passed in;
        // otherwise the original country is used.
        if (response.isSuccessful()) {
            CountryBackend countryResult = response.body();
            CountryNames.syncCountry(countryResult);
            fragment.showResults(friends, grape, style, countryResult, null);
        } else {
            fragment.showResults(friends, grape, style, country, null);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<CountryBackend> call, Throwable t) {
        fragment.showResults(friends, grape, style, country, null);
    }
}
