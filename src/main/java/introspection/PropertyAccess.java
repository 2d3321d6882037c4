package introspection;

import java.util.HashMap;
import java.util.Map;

/** Looks up the properties of a type for loading and dumping, caching them per type. */
public final class PropertyAccess {
    /** Whether properties are read through a type's fields too; changing it voids the cache. */
    public boolean settingEnabled = true;
    public final Map<Class<?>, Map<String, Object>> cache = new HashMap<>();
}
