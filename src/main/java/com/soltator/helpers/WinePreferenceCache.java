package com.soltator.helpers;

import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import database.DatabaseHelper;

/**
 * Stores the user's wine preference profile in the local database, where the taste screens and
 * recommendations read it. A new profile replaces the user's previous one.
 */
public final class WinePreferenceCache {
    private WinePreferenceCache() {
    }

    public static void save(long userId, WinePreferenceProfileBackend profile) {
        if (profile == null) {
            return;
        }
        DaoSession session = DatabaseHelper.getDaoSession();
        UserWinePreferenceDao dao = session.getUserWinePreferenceDao();
        session.runInTx(() -> {
            dao.queryBuilder()
                    .where(UserWinePreferenceDao.Properties.UserId.eq(userId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            // The interested rows keep the backend's id, which a removal sends back; they go in
            // before the wine types take the next free ids.
            for (UserWinePreferenceBackend preference : profile.interested != null ? profile.interested : new java.util.ArrayList<UserWinePreferenceBackend>()) {
                if (preference == null || preference.objectId == null) {
                    continue;
                }
                UserWinePreference row = new UserWinePreference(preference.id, userId, preference.objectId, preference.objectTypeId,
                        preference.typeOf, WinePreferenceGroup.INTERESTED);
                row.source = preference.source;
                dao.insertOrReplace(row);
            }
            // The wine types' shares (details.ratio) go in as WINE_TYPES rows: the taste profile's bottle reads RATIO.
            for (UserWinePreferenceBackend type : profile.wineTypes != null ? profile.wineTypes : new java.util.ArrayList<UserWinePreferenceBackend>()) {
                if (type != null && type.objectId != null && type.details != null) {
                    UserWinePreference row = new UserWinePreference(null, userId, type.objectId, type.objectTypeId, type.typeOf, WinePreferenceGroup.WINE_TYPES);
                    row.ratio = type.details.ratio;
                    row.source = type.source;
                    dao.insert(row);
                }
            }
        });
        dao.detachAll();
    }
}
