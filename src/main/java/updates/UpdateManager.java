package updates;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Holds the latest value applied for each key. */
public final class UpdateManager {
    public static final Logger LOGGER = Logger.getLogger(UpdateManager.class.getName());

    private final Map<Object, Object> values = new HashMap<>();

    /** Stores value as the latest one for key; a null value removes the key. */
    public synchronized void apply(Object key, Object value) {
        LOGGER.log(Level.FINE, "Applying update for {0}", key);
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
