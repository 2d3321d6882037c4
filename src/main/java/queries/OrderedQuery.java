package queries;

import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Runs a query ordered by the given columns and hands back its first row.
 */
public final class OrderedQuery {

    private OrderedQuery() {
    }

    /**
     * Orders by each property in turn ("ASC" or "DESC", surrounding blanks allowed), reads at most
     * limit rows and returns the first, or null when there is none.
     */
    public static <T> T firstOrdered(QueryBuilder<T> queryBuilder, String direction, Property[] properties, int limit) {
        for (Property property : properties) {
            queryBuilder.orderCustom(property, direction.trim());
        }
        queryBuilder.limit(limit);
        List<T> rows = queryBuilder.list();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
