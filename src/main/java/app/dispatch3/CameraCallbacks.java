package app.dispatch3;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.core.impl.TagBundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Camera control state shared by the focus/metering tasks: the session update counter that
 * capture results are matched against, the capture-result listeners and the repeating-request
 * callbacks with their executors. All state is touched on {@link #executor} only.
 */
public final class CameraCallbacks {
    /** Key under which a capture request's tag bundle carries the session update id. */
    public static final String TAG_SESSION_UPDATE_ID = "CameraControlSessionUpdateId";

    /** Gets one capture result and answers true once it is done, so that it is removed. */
    public interface CaptureListener {
        boolean onCaptureResult(TotalCaptureResult result);
    }

    /** Where the current crop region comes from (the zoom control). */
    public interface CropSource {
        Rect getCropRegion();
    }

    public static final class CropControl {
        public final CropSource cropSource;

        public CropControl(CropSource cropSource) {
            this.cropSource = cropSource;
        }
    }

    /** Capture callbacks added by use cases, each with the executor it is called on. */
    public static final class CallbackRegistry {
        public final Set<Object> callbacks = new HashSet<>();
        public final Map<Object, Executor> executors = new HashMap<>();
    }

    /** Hands every capture result to the listeners, dropping those that answer true. */
    public static final class CaptureDispatcher {
        public final Set<CaptureListener> listeners = new LinkedHashSet<>();

        public void onCaptureCompleted(TotalCaptureResult result) {
            final Iterator<CaptureListener> it = listeners.iterator();
            while (it.hasNext()) {
                if (it.next().onCaptureResult(result)) {
                    it.remove();
                }
            }
        }
    }

    public final CameraCharacteristics characteristics;
    public final Executor executor;
    public final CropControl cropControl;
    public final CallbackRegistry callbackRegistry = new CallbackRegistry();
    public final CaptureDispatcher captureDispatcher = new CaptureDispatcher();
    private long sessionUpdateId;

    public CameraCallbacks(CameraCharacteristics characteristics, Executor executor, CropSource cropSource) {
        this.characteristics = characteristics;
        this.executor = executor;
        this.cropControl = new CropControl(cropSource);
    }

    /**
     * Marks the session config as changed; requests built from now on carry the returned id, and
     * a result that carries it (or a later one) shows the update has reached the camera.
     */
    public long requestSessionUpdate() {
        return ++sessionUpdateId;
    }

    public long getSessionUpdateId() {
        return sessionUpdateId;
    }

    public void addCaptureListener(final CaptureListener listener) {
        executor.execute(() -> captureDispatcher.listeners.add(listener));
    }

    /**
     * The AF mode the camera supports: the preferred one, else continuous-picture, else auto,
     * else off.
     */
    public int resolveAfMode(int preferred) {
        final int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (modes == null) {
            return CameraCharacteristics.CONTROL_AF_MODE_OFF;
        }
        if (contains(modes, preferred)) {
            return preferred;
        }
        if (contains(modes, CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE)) {
            return CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
        }
        if (contains(modes, CameraCharacteristics.CONTROL_AF_MODE_AUTO)) {
            return CameraCharacteristics.CONTROL_AF_MODE_AUTO;
        }
        return CameraCharacteristics.CONTROL_AF_MODE_OFF;
    }

    private static boolean contains(int[] modes, int mode) {
        for (int m : modes) {
            if (m == mode) {
                return true;
            }
        }
        return false;
    }

    /** True when the result's request carries the given session update id or a later one. */
    public static boolean isSessionUpdated(TotalCaptureResult result, long sessionUpdateId) {
        if (result.getRequest() == null) {
            return false;
        }
        final Object tag = result.getRequest().getTag();
        Object value = tag;
        if (tag instanceof TagBundle) {
            value = ((TagBundle) tag).getTag(TAG_SESSION_UPDATE_ID);
        }
        if (value instanceof Number) {
            return ((Number) value).longValue() >= sessionUpdateId;
        }
        return false;
    }
}
