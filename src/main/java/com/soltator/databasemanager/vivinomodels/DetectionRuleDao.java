/*
 * Maps DetectionRule objects to rows of the keyless DETECTION_RULE table, which has two text
 * columns: an alias and a FlavorGroup stored as text. Writes go through bindValues, which clears
 * the statement and binds only non-null fields. Reads go through readEntity, which turns the
 * stored text back into a FlavorGroup constant. Because the table has no primary key, every key
 * method returns null or false.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.fragment.app.i_2;

import com.soltator.databasemanager.databaseconverters.CampaignCallback;
import com.soltator.databasemanager.othermodels.FlavorGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DETECTION_RULE".
*/
public class DetectionRuleDao extends AbstractDao<DetectionRule, Void> {

    public static final String TABLENAME = "DETECTION_RULE";

    /**
     * Properties of entity DetectionRule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches bind index 1 and cursor offset + 0. Ordinals, bind positions and the
         * column order in createTable must change together.
         */
        public final static Property Alias = new Property(0, String.class, "alias", false, "ALIAS");
        public final static Property Flavor_group = new Property(1, String.class, "flavor_group", false, "FLAVOR_GROUP");
    }

    /**
     * Set only by the two-argument constructor. attachEntity hands it to each entity, so entities
     * attached through the one-argument constructor receive null.
     */
    private DaoSession daoSession;

    private final CampaignCallback flavor_groupConverter = new CampaignCallback();

    public DetectionRuleDao(DaoConfig config) {
        super(config);
    }
    
    public DetectionRuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because ALIAS is UNIQUE, inserting a row whose alias equals an existing one fails, while
        // SQLite lets any number of rows have a null alias. Columns are declared in Properties
        // ordinal order, which readEntity's offsets rely on.
        SqlExecutor.executeSql("CREATE TABLE ", constraint, "\"DETECTION_RULE\" (" + //
                "\"ALIAS\" TEXT UNIQUE ," + // 0: alias
                "\"FLAVOR_GROUP\" TEXT);", db); // 1: flavor_group
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        i_2.b(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"DETECTION_RULE\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DetectionRule entity) {
        // Clearing first makes a null field go in as NULL instead of a value left from an earlier
        // use of the same statement.
        stmt.clearBindings();
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(1, alias);
        }
 
        FlavorGroup flavor_group = entity.getFlavor_group();
        if (flavor_group != null) {
            stmt.bindString(2, flavor_group.name());
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DetectionRule entity) {
        stmt.clearBindings();
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(1, alias);
        }
 
        FlavorGroup flavor_group = entity.getFlavor_group();
        if (flavor_group != null) {
            stmt.bindString(2, CampaignCallback.getDatabaseValue(flavor_group));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is nothing to read.
        return null;
    }    

    @Override
    public DetectionRule readEntity(Cursor cursor, int offset) {
        // valueOf throws IllegalArgumentException when the stored text names no FlavorGroup
        // constant, so every value written to FLAVOR_GROUP must be such a name.
        String flavorGroupValue = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        DetectionRule entity = new DetectionRule( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // alias
            flavorGroupValue != null ? FlavorGroup.valueOf(flavorGroupValue) : null // flavor_group
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DetectionRule entity, int offset) {
        entity.setAlias(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        String flavorGroupValue = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.setFlavor_group(flavorGroupValue != null ? FlavorGroup.valueOf(flavorGroupValue) : null);
     }
    
    /**
     * rowId from the insert is discarded, so the entity stays without a key.
     */
    @Override
    public final Void updateKeyAfterInsert(DetectionRule entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(DetectionRule entity) {
        return null;
    }

    @Override
    public boolean hasKey(DetectionRule entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public final void attachEntity(DetectionRule entity) {
        super.attachEntity(entity);
        // Runs after the superclass step and gives the entity this DAO's session, which is null
        // when the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }
    
}
