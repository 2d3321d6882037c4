package queries;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Collection;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Where-conditions the local queries share.
 */
public final class QueryConditions {

    private QueryConditions() {
    }

    /** Rows that belong to the signed-in user. */
    public static WhereCondition forUser(Property userIdProperty) {
        return userIdProperty.eq(CoreApplication.getCurrentUserId());
    }

    /** Rows whose value is one of the given values; an empty collection matches nothing. */
    public static WhereCondition inList(Property property, Collection<?> values) {
        return property.in(values);
    }

    /** Rows that point at the given vintage. */
    public static WhereCondition forVintage(Vintage vintage, Property vintageIdProperty) {
        return vintageIdProperty.eq(vintage.getId());
    }
}
