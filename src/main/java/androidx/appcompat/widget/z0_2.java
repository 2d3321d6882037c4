package androidx.appcompat.widget;

import android.util.Log;

/**
 * Logging outline of the app (not an appcompat class).
 */
public final class z0_2 {

    private z0_2() {
    }

    /** Logs {@code message} followed by the error's message at {@code priority} under {@code tag}. */
    public static void f(Throwable error, StringBuilder message, int priority, String tag) {
        message.append(error.getMessage());
        Log.println(priority, tag, message.toString());
    }
}
