package com.soltator.helpers;

import android.content.Context;

import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.jsonModels.PlaceBackend;

import database.DatabaseHelper;

/**
 * Stores the shops and places where wines were bought or scanned. A place from the server keeps
 * the local row of the same server id, so each place is stored once; the local id is written back
 * into the place.
 */
public final class ShopLocationHelper {
    private ShopLocationHelper() {
    }

    public static void savePlace(PlaceBackend place) {
        if (place == null) {
            return;
        }
        PlaceDao dao = DatabaseHelper.getDaoSession().getPlaceDao();
        if (place.local_id == null && place.id != null) {
            Place stored = dao.queryBuilder().where(PlaceDao.Properties.Id.eq(place.id)).limit(1).unique();
            if (stored != null) {
                place.local_id = stored.local_id;
            }
        }
        place.local_id = dao.insertOrReplace(place);
    }

    /** @param online the place is an online shop rather than a physical location */
    public static void savePlace(PlaceBackend place, boolean online) {
        if (place == null) {
            return;
        }
        place.online = online;
        savePlace(place);
    }

    public static void saveLocation(PlaceBackend place) {
        savePlace(place);
    }

    public static void saveScanLocation(PlaceBackend place, boolean online) {
        savePlace(place, online);
    }

    /** An online shop the user entered by hand; it has no server id until it is uploaded. */
    public static long save(Context context, String name, String website) {
        Place place = new Place(null, null, name, null, null, null, null, null, website, 0, true);
        return DatabaseHelper.getDaoSession().getPlaceDao().insert(place);
    }
}
