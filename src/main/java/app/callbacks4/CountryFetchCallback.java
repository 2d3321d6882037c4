package app.callbacks4;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.helpers.CountryNames;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import java.util.List;

/**
 * Resolves the country for a search result. Whatever happens, showResults is called once with the
 * friends, grape and style passed in.
 */
public final class CountryFetchCallback implements q40.d_2<CountryBackend> {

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
    public void d(q40.b_2<CountryBackend> call, q40.y_2<CountryBackend> response) {
        // When response.d() holds, the fetched country is synced and replaces the one passed in;
        // otherwise the original country is used.
        if (response.d()) {
            CountryBackend countryResult = response.b;
            CountryNames.syncCountry(countryResult);
            fragment.showResults(friends, grape, style, countryResult, null);
        } else {
            fragment.showResults(friends, grape, style, country, null);
        }
    }

    /**
     * A thrown error falls back to the original country as well.
     */
    @Override
    public void g(q40.b_2<CountryBackend> call, Throwable t) {
        fragment.showResults(friends, grape, style, country, null);
    }
}
