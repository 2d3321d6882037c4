package androidx.appcompat.widget;

import android.util.Log;

/**
 * Outlined helpers of the app (not an appcompat class): logging and the market-country enum.
 */
public final class z0_2 {

    private z0_2() {
    }

    /** Logs {@code message} followed by the error's message at {@code priority} under {@code tag}. */
    public static void f(Throwable error, StringBuilder message, int priority, String tag) {
        message.append(error.getMessage());
        Log.println(priority, tag, message.toString());
    }

    /**
     * The market countries as an unboxed enum: 1 to 17 in the order of UserHelper.VC_COUNTRIES
     * (17 is "se", where the state retail monopoly rules out checkout).
     */
    public static int[] _values() {
        return app.dispatch3.BitmaskHelper.values(app.defaults.UserHelper.VC_COUNTRIES.size());
    }

    /** The lowercase country code of market country {@code value} (1-based). */
    public static String b(int value) {
        return app.defaults.UserHelper.VC_COUNTRIES.get(value - 1);
    }
}
