package yaml;

import androidx.activity.l0_2;

import dumping.ObjectDumper;
import introspection.PropertyAccess;
import loading.BaseObjectLoader;
import loading.ObjectLoader;
import options.Settings;

import java.util.Objects;

/**
 * Sets up one property access helper shared by the loading and dumping sides
 * and keeps an identifier built from the identity hash code.
 */
public final class Yaml {

    public final String instanceId;

    public Yaml() {
        BaseObjectLoader loader = new ObjectLoader();
        ObjectDumper dumper = new ObjectDumper();
        new l0_2();
        new Settings();
        // Share one property access helper between the loading and dumping sides.
        if (!loader.propertyAccessAssigned) {
            if (dumper.propertyAccess == null) {
                dumper.propertyAccess = new PropertyAccess();
            }
            loader.propertyAccess = dumper.propertyAccess;
            loader.propertyAccessAssigned = true;
            // Every registered type description must be non-null; a null entry throws
            // NullPointerException here.
            for (TypeDescription typeDescription : loader.typeDescriptions.values()) {
                Objects.requireNonNull(typeDescription);
            }
        } else if (!dumper.propertyAccessAssigned) {
            if (loader.propertyAccess == null) {
                loader.propertyAccess = new PropertyAccess();
            }
            dumper.propertyAccess = loader.propertyAccess;
            dumper.propertyAccessAssigned = true;
            for (TypeDescription typeDescription : dumper.typeDescriptions.values()) {
                Objects.requireNonNull(typeDescription);
            }
        }

        // Covers the case where both sides were already marked assigned, so neither branch above
        // created a helper.
        if (dumper.propertyAccess == null) {
            dumper.propertyAccess = new PropertyAccess();
        }
        PropertyAccess propertyAccess = dumper.propertyAccess;
        // Turning the setting off invalidates the cached entries.
        if (propertyAccess.settingEnabled) {
            propertyAccess.settingEnabled = false;
            propertyAccess.cache.clear();
        }
        // Built from the identity hash code, so two instances are not guaranteed distinct ids,
        // e.g. "Yaml:12345".
        instanceId = ("Yaml:" + System.identityHashCode(this));
    }

    @Override
    public final String toString() {
        return instanceId;
    }
}
