package app.util;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/** Query shortcuts on top of greenDAO's query builder. */
public final class ComposeNodeUpdater {

    private ComposeNodeUpdater() {
    }

    /**
     * The first row of the query ordered by the given columns; direction is " ASC" or " DESC".
     * At most limit rows are read. Null when nothing matches.
     */
    public static Object findFirstOrdered(QueryBuilder<?> builder, String direction, Property[] properties, int limit) {
        for (Property property : properties) {
            builder.orderCustom(property, direction.trim());
        }
        builder.limit(limit);
        List<?> rows = builder.list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Same as findFirstOrdered, under the name the cellar history lookup uses. */
    public static Object findFirst(QueryBuilder<?> builder, String direction, Property[] properties, int limit) {
        return findFirstOrdered(builder, direction, properties, limit);
    }
}
