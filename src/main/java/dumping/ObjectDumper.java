package dumping;

import java.util.HashMap;
import java.util.Map;

import introspection.PropertyAccess;
import yaml.TypeDescription;

/** The dumper for plain Java objects; it shares its property access with the loader. */
public class ObjectDumper {
    public PropertyAccess propertyAccess;
    public boolean propertyAccessAssigned;
    public final Map<Class<?>, TypeDescription> typeDescriptions = new HashMap<>();
}
