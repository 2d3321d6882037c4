package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.concurrent.Executor;

import adsession.AdSessionImpl;

/**
 * Shared checks and executors: argument checks that fail early, the main thread executor that
 * camera and future callbacks are delivered on, and a map camera move.
 */
public final class ComposeFlagUtils {
    /** Read by actions that have nothing else to do; never changed. */
    public static final boolean flag = false;

    private static volatile Executor mainExecutor;

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /** Throws when the ad session has already finished. */
    public static void checkSessionActive(AdSessionImpl session) {
        if (session.isFinished()) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    /** Runs tasks on the main thread, in the order they were given. */
    public static Executor uiExecutor() {
        Executor executor = mainExecutor;
        if (executor == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            executor = command -> {
                if (!handler.post(command)) {
                    throw new IllegalStateException(handler + " is shutting down");
                }
            };
            mainExecutor = executor;
        }
        return executor;
    }

    public static Executor executor() {
        return uiExecutor();
    }

    public static CameraUpdate newLatLngZoom(LatLng target, int zoom) {
        return CameraUpdateFactory.newLatLngZoom(target, zoom);
    }
}
