/*
 * Walks the preferences once. It keeps a list of the types seen so far, whose index matches the
 * group each type opened, and records each object's display name by object id.
 */
package market;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.market.WineCardHelper;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

/** Splits a user's preferences into one group per object type, in first-seen order. */
public final class PreferenceSections {

    /** The preference groups of the list band and the display name of each preference's object. */
    public static final class Data {
        public final ArrayList groups;
        public final HashMap<Long, String> titles;

        public Data(ArrayList groups, HashMap<Long, String> titles) {
            this.groups = groups;
            this.titles = titles;
        }
    }

    /**
     * Empty input gives empty groups and titles.
     */
    public static Data group(List<UserWinePreferenceBackend> preferences) {
        ArrayList<ObjectTypeId> types = new ArrayList<>();
        ArrayList<List<UserWinePreferenceBackend>> groups = new ArrayList<>();
        HashMap<Long, String> titles = new HashMap<>();
        for (UserWinePreferenceBackend preference : preferences) {
            // Preferences without a type or an object id are left out of both groups and titles.
            if (preference.objectTypeId == null || preference.objectId == null) {
                continue;
            }
            int index = types.indexOf(preference.objectTypeId);
            // Example: types A, B, A give the groups [p1, p3] and [p2].
            if (index == -1) {
                types.add(preference.objectTypeId);
                groups.add(new ArrayList<>());
                index = groups.size() - 1;
            }
            groups.get(index).add(preference);
            // A repeated object id keeps the name from its last preference.
            titles.put(preference.objectId, WineCardHelper.getObjectName(preference));
        }
        return new Data(groups, titles);
    }
}
