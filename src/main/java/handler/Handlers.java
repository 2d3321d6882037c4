package handler;

import android.os.Handler;
import android.os.Looper;

/** Handler factory. */
public final class Handlers {
    private Handlers() {
    }

    /** A handler that runs its messages on the given looper. */
    public static Handler create(Looper looper) {
        return new Handler(looper);
    }
}
