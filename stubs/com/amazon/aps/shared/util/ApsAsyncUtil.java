// Stand-in for the Amazon Publisher Services SDK (com.amazon.android:aps-sdk / dtb-android-sdk, not served): runs APS work off the main thread and reports back on it.
package com.amazon.aps.shared.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApsAsyncUtil {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ApsAsyncUtil() {
    }

    /** Work whose result goes to an ApsExecutionListener. */
    public interface ApsReturnRunnable {
        Object run();
    }

    public interface ApsExecutionListener {
        void onExecutionCompleted(ApsResult result, Object value);
    }

    /** Runs the work in the background. */
    public static void b(ApsReturnRunnable work, ApsExecutionListener listener) {
        EXECUTOR.execute(() -> d(work, listener));
    }

    /** Tells the listener on the main thread. */
    public static void c(ApsExecutionListener listener, ApsResult result, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onExecutionCompleted(result, value));
    }

    /** Runs the work here and reports its result or failure. */
    public static void d(ApsReturnRunnable work, ApsExecutionListener listener) {
        try {
            c(listener, ApsResult.SUCCESS, work.run());
        } catch (RuntimeException e) {
            c(listener, ApsResult.FAILURE, e);
        }
    }

    /** Runs a Callable task and returns its value, or the task itself when it is not one. */
    public static Object e(Object task) {
        if (task instanceof Callable) {
            try {
                return ((Callable<?>) task).call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return task;
    }
}
