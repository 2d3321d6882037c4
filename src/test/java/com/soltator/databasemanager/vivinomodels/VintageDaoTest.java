/*
 * Takes one Vintage through VintageDao on a file-backed database: insert, query by wine id,
 * update, load by key and delete, each read checked against what was written.
 */
package com.soltator.databasemanager.vivinomodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A vintage page keeps the vintages it shows in the local database, through the app's DaoMaster
 * and VintageDao on real SQLite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VintageDaoTest {

    @Test
    public void vintageIsStoredFoundByWineUpdatedAndDeleted() {
        DaoSession session = DaoMaster.newDevSession(ApplicationProvider.getApplicationContext(), "vintages-test.db");
        VintageDao dao = session.getVintageDao();
        Vintage vintage = new Vintage();
        vintage.setId(42);
        vintage.setName("Reserva");
        vintage.setYear("2015");
        vintage.setWine_id(7);
        // insertOrReplace overwrites any row already keyed 42, so the insert does not fail on a
        // leftover row.
        dao.insertOrReplace(vintage);
        // Clearing the session drops its cached entities, so the next read comes from SQLite
        // rather than handing back the inserted object.
        session.clear();

        Vintage read = dao.queryBuilder().where(VintageDao.Properties.Wine_id.eq(7L)).unique();
        assertEquals("Reserva", read.getName());
        assertEquals("2015", read.getYear());

        read.setName("Gran Reserva");
        dao.update(read);
        session.clear();
        assertEquals("Gran Reserva", dao.load(42L).getName());

        dao.deleteByKey(42L);
        // Once the row is deleted by key, load finds nothing and returns null.
        assertNull(dao.load(42L));
    }
}
