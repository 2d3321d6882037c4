package app.platform;

import android.os.Build;

/** Facts about the device the app runs on. */
public final class Platform {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Platform() {
    }
}
