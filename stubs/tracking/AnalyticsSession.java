// Stand-in for the product-analytics SDK client (not served here): keeps properties in memory, sends nothing.
package tracking;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsSession {
    public final Persistence persistence = new Persistence();
    private final UserProfile profile = new UserProfile();

    /** Nothing is sent from here, so there is no opt-out to honour. */
    public boolean isTrackingDisabled() {
        return false;
    }

    public UserProfile userProfile() {
        return profile;
    }

    /** Super properties: sent along with every later event. */
    public static final class Persistence {
        private final Map<String, Object> properties = new LinkedHashMap<>();

        public synchronized void registerProperties(JSONObject values) {
            Iterator<String> keys = values.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                properties.put(key, values.opt(key));
            }
        }

        public synchronized void unregisterProperty(String name) {
            properties.remove(name);
        }
    }

    /** Properties of the signed-in user's profile. */
    public static final class UserProfile {
        private final Map<String, Object> properties = new LinkedHashMap<>();

        public synchronized void setProperty(Object value, String name) {
            properties.put(name, value);
        }
    }
}
