package loading;

import java.util.HashMap;
import java.util.Map;

import introspection.PropertyAccess;
import yaml.TypeDescription;

/** Builds objects from a loaded document; holds the type descriptions and the property access it uses. */
public class BaseObjectLoader {
    public PropertyAccess propertyAccess;
    /** Set once a property access has been given, so it is not replaced. */
    public boolean propertyAccessAssigned;
    public final Map<Class<?>, TypeDescription> typeDescriptions = new HashMap<>();
}
