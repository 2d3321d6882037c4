/*
 * Adds no behavior of its own to OverrideTweaksAdapter: both constructors pass their arguments
 * straight on.
 */
package adapters;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import browse.BrowseSection;

import com.soltator.databasemanager.vivinomodels.UserWinePreference;

/** The taste-profile search list under the name the taste profile screens use. */
public final class WineTasteSearchAdapter extends OverrideTweaksAdapter {

    public WineTasteSearchAdapter(Cursor cursor, SelectionListener listener) {
        super(cursor, listener);
    }

    public WineTasteSearchAdapter(Cursor cursor, SelectionListener listener, boolean withCountries, List<BrowseSection> types) {
        super(cursor, listener, withCountries, types);
    }

    /**
     * Forwards the preference list to the superclass's setPreferences.
     */
    public void setItems(ArrayList<UserWinePreference> preferences) {
        setPreferences(preferences);
    }
}
