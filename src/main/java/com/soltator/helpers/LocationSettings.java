package com.soltator.helpers;

import com.soltator.CoreApplication;

/** The user's shopping location, the country and state the prices and shops are for. */
public final class LocationSettings {

    public void setCountry(String countryCode) {
        CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_country", countryCode).apply();
    }

    public void setState(String state) {
        CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_state", state).apply();
    }
}
