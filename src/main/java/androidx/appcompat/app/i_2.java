package androidx.appcompat.app;

import com.soltator.databasemanager.vivinomodels.Vintage;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Query outline of the app (not an appcompat class).
 */
public final class i_2 {

    private i_2() {
    }

    /** The condition that {@code property} equals the vintage's id. */
    public static WhereCondition f(Vintage vintage, Property property) {
        return property.eq(vintage.getId());
    }
}
