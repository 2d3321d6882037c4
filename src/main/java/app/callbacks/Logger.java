package app.callbacks;

import android.util.Log;

/**
 * Logging for the camera code. Tags are cut to the 23 characters that {@link Log} accepts.
 */
public final class Logger {
    private static final int MAX_TAG_LENGTH = 23;

    private Logger() {
    }

    /** Whether messages of {@code level} (a {@link Log} priority) are logged for {@code tag}. */
    public static boolean isEnabled(int level, String tag) {
        return Log.isLoggable(truncate(tag), level);
    }

    public static void debug(String tag, String message) {
        String t = truncate(tag);
        if (Log.isLoggable(t, Log.DEBUG)) {
            Log.d(t, message);
        }
    }

    private static String truncate(String tag) {
        return tag.length() <= MAX_TAG_LENGTH ? tag : tag.substring(0, MAX_TAG_LENGTH);
    }
}
