/*
 * Collects diagnostic context in one shared instance and writes it to the Android log. Custom keys
 * go into an insertion-ordered map where a repeated key replaces its value. Messages go into a
 * bounded breadcrumb list and are also logged at debug level. report(Throwable) logs the whole map
 * and list with the throwable at error level. The remaining methods forward to setCustomKey, log
 * or report, so every read and write of keys and breadcrumbs happens under the instance's lock.
 */
package reporting;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's error reporter: keeps the custom keys and breadcrumbs that describe the current state
 * and writes each reported problem, with that context, to the log.
 */
public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";
    private static final int MAX_BREADCRUMBS = 64;

    public static final ErrorReporter instance = new ErrorReporter();

    private final Map<String, String> keys = new LinkedHashMap<>();
    private final List<String> breadcrumbs = new ArrayList<>();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return instance;
    }

    public static ErrorReporter instance() {
        return instance;
    }

    public synchronized void setCustomKey(String key, String value) {
        keys.put(key, value);
    }

    /** Value first, key second. */
    public synchronized void setCustomKey(long value, String key) {
        keys.put(key, String.valueOf(value));
    }

    /** Value first, key second. */
    public void setLong(long value, String key) {
        setCustomKey(value, key);
    }

    public void setString(String key, String value) {
        setCustomKey(key, value);
    }

    public void put(String key, String value) {
        setCustomKey(key, value);
    }

    public void addContext(String key, String value) {
        setCustomKey(key, value);
    }

    public synchronized void log(String message) {
        // Once 64 breadcrumbs are held, the oldest is dropped before the new one is added, so the
        // list never grows past 64.
        if (breadcrumbs.size() == MAX_BREADCRUMBS) {
            breadcrumbs.remove(0);
        }
        breadcrumbs.add(message);
        Log.d(TAG, message);
    }

    /** A named event, kept with the breadcrumbs. */
    public void logEvent(String name) {
        log(name);
    }

    public void breadcrumb(String message) {
        log(message);
    }

    public void leaveBreadcrumb(String message) {
        log(message);
    }

    public synchronized void report(Throwable throwable) {
        Log.e(TAG, "keys=" + keys + " breadcrumbs=" + breadcrumbs, throwable);
    }

    public void report(String message) {
        log(message);
    }

    /**
     * This overload only stores a key; it writes nothing to the log.
     */
    public void report(String key, String value) {
        setCustomKey(key, value);
    }

    public void recordException(Throwable throwable) {
        report(throwable);
    }

    public void logException(Throwable throwable) {
        report(throwable);
    }
}
