package x8;

import android.os.Looper;

import handlers.WeakHandler;

/**
 * A weak handler whose post methods take the runnable first; without a looper it runs on the main
 * thread.
 */
public class a_2 extends WeakHandler {

    public a_2() {
        this(Looper.getMainLooper());
    }

    public a_2(Looper looper) {
        super(looper);
    }

    /** Queues the runnable. */
    public final boolean a(Runnable runnable) {
        return post(runnable);
    }

    /** Queues the runnable to run after the given delay in milliseconds. */
    public final boolean b(Runnable runnable, long delayMillis) {
        return postDelayed(runnable, delayMillis);
    }

    /** Drops pending posts of the runnable. */
    public final void c(Runnable runnable) {
        removeCallbacks(runnable);
    }
}
