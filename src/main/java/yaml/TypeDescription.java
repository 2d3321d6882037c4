/*
 * Records a Java class together with a TypeTag. The three-argument constructor stores the class
 * and tag and leaves both property collections empty. toString renders the class and the tag's
 * string form as TypeDescription for <class> (tag='<tag>').
 */
package yaml;

import tags.TypeTag;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Describes a Java type together with the tag used for it.
 */
public final class TypeDescription {

    public final Map<String, Object> properties;
    public final Set<String> propertyNames;
    public final Class<? extends Object> type;
    public final TypeTag tag;

    static {
        Logger.getLogger(TypeDescription.class.getPackage().getName());
    }

    public TypeDescription(Class<? extends Object> clazz, TypeTag tag, Class<?> impl) {
        // Collections.emptyMap and emptySet are immutable, so any put or add on these fields
        // throws UnsupportedOperationException.
        this.properties = Collections.emptyMap();
        this.propertyNames = Collections.emptySet();
        this.type = clazz;
        this.tag = tag;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("TypeDescription for ");
        builder.append(type);
        builder.append(" (tag='");
        builder.append(tag);
        builder.append("')");
        return builder.toString();
    }

    public TypeDescription() {
        throw null;
    }
}
