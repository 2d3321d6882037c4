package app.ui.dishsearch;

import android.content.Context;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.helpers.CountryNames;

/** A country row of the country picker; selected when its code is the one the picker opened with. */
public class CountryItem {
    public final Context context;
    public final Country country;
    public final boolean selected;

    public CountryItem(Context context, Country country) {
        this(context, country, null);
    }

    public CountryItem(Context context, Country country, String selectedCode) {
        this.context = context;
        this.country = country;
        this.selected = selectedCode != null && selectedCode.equalsIgnoreCase(country.getCode());
    }

    /** The flag and the stored name (else the device's name for the code). */
    @Override
    public String toString() {
        String name = country.getName();
        if (name == null || name.isEmpty()) {
            name = CountryNames.getCountryName(country.getCode());
        }
        String flag = CountryNames.getFlag(country.getCode());
        return flag.isEmpty() ? name : flag + " " + name;
    }
}
