package app.dispatch3;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import androidx.camera.core.MeteringPoint;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.callbacks.CameraActions;
import app.callbacks.SqlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Focus and metering state of one camera: the run in progress, its rectangles, its completers and
 * its timers.
 */
public final class FocusMeteringControl {
    public static final MeteringRectangle[] EMPTY_RECTANGLES = new MeteringRectangle[0];
    private static final int METERING_WEIGHT_MAX = 1000;

    public final CameraCallbacks cameraCallbacks;
    public final ScheduledExecutorService scheduler;
    public boolean isActive;
    public Rational previewAspectRatio;
    public MeteringRectangle[] afRectangles = EMPTY_RECTANGLES;
    public MeteringRectangle[] aeRectangles = EMPTY_RECTANGLES;
    public MeteringRectangle[] awbRectangles = EMPTY_RECTANGLES;
    public CameraCallbacks.CaptureListener autoFocusListener;
    public CameraCallbacks.CaptureListener cancelListener;
    public CallbackToFutureAdapter.Completer<SqlUtils> focusCompleter;
    public CallbackToFutureAdapter.Completer<Void> cancelCompleter;
    public Future autoCancelFuture;
    public Future timeoutFuture;
    public boolean afTriggered;
    public boolean focusCompleted;
    public Integer afState = 0;
    public long sequenceId;
    /**
     * The AF trigger the next repeating request carries (CONTROL_AF_TRIGGER_*), or null for none;
     * the request builder takes it and sets it back to null.
     */
    public Integer pendingAfTrigger;
    /** Set with an AF start: the next request also switches AE to on-auto-flash metering. */
    public boolean overrideAeMode;

    public FocusMeteringControl(CameraCallbacks cameraCallbacks, ScheduledExecutorService scheduler) {
        this.cameraCallbacks = cameraCallbacks;
        this.scheduler = scheduler;
    }

    /** Asks for an AF trigger start on the next request. */
    public void startAutoFocus(boolean overrideAeMode) {
        this.pendingAfTrigger = CaptureRequest.CONTROL_AF_TRIGGER_START;
        this.overrideAeMode = overrideAeMode;
    }

    /**
     * The sensor rectangles for up to maxRegions valid points (coordinates within 0..1), each
     * moved from the point's surface ratio to the crop region's ratio. meteringMode is 1 for AF,
     * 2 for AE and 4 for AWB.
     */
    public List<MeteringRectangle> getMeteringRectangles(List<MeteringPoint> points, int maxRegions, Rational aspectRatio, Rect cropRegion, int meteringMode) {
        if (points.isEmpty() || maxRegions == 0) {
            return Collections.emptyList();
        }
        final List<MeteringRectangle> rectangles = new ArrayList<>();
        final Rational cropRatio = new Rational(cropRegion.width(), cropRegion.height());
        for (MeteringPoint point : points) {
            if (rectangles.size() == maxRegions) {
                break;
            }
            if (point.getX() < 0f || point.getX() > 1f || point.getY() < 0f || point.getY() > 1f) {
                continue;
            }
            final PointF adjusted = adjustToCrop(point, cropRatio, aspectRatio);
            final MeteringRectangle rectangle = toRectangle(point.getSize(), adjusted, cropRegion);
            if (rectangle.getWidth() == 0 || rectangle.getHeight() == 0) {
                continue;
            }
            rectangles.add(rectangle);
        }
        return rectangles;
    }

    private static PointF adjustToCrop(MeteringPoint point, Rational cropRatio, Rational defaultRatio) {
        final Rational pointRatio = point.getSurfaceAspectRatio() != null ? point.getSurfaceAspectRatio() : defaultRatio;
        final PointF adjusted = new PointF(point.getX(), point.getY());
        if (!pointRatio.equals(cropRatio)) {
            if (pointRatio.compareTo(cropRatio) > 0) {
                // The crop region is taller than the point's surface: the surface sits centred
                // with padding above and below.
                final float heightRatio = (float) (pointRatio.doubleValue() / cropRatio.doubleValue());
                final double topPadding = (heightRatio - 1.0) / 2;
                adjusted.y = (float) ((topPadding + adjusted.y) * (1.0 / heightRatio));
            } else {
                final float widthRatio = (float) (cropRatio.doubleValue() / pointRatio.doubleValue());
                final double leftPadding = (widthRatio - 1.0) / 2;
                adjusted.x = (float) ((leftPadding + adjusted.x) * (1.0 / widthRatio));
            }
        }
        return adjusted;
    }

    private static MeteringRectangle toRectangle(float size, PointF adjusted, Rect cropRegion) {
        final int centerX = (int) (cropRegion.left + adjusted.x * cropRegion.width());
        final int centerY = (int) (cropRegion.top + adjusted.y * cropRegion.height());
        final int width = (int) (size * cropRegion.width());
        final int height = (int) (size * cropRegion.height());
        final Rect rect = new Rect(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
        rect.left = clamp(rect.left, cropRegion.left, cropRegion.right);
        rect.right = clamp(rect.right, cropRegion.left, cropRegion.right);
        rect.top = clamp(rect.top, cropRegion.top, cropRegion.bottom);
        rect.bottom = clamp(rect.bottom, cropRegion.top, cropRegion.bottom);
        return new MeteringRectangle(rect, METERING_WEIGHT_MAX);
    }

    private static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Ends the current run: its listener and timers go, the rectangles are cleared, an AF cancel
     * is asked for, and the waiting caller fails with CancelledException.
     */
    public void cancelFocusAndMetering(String reason) {
        cameraCallbacks.captureDispatcher.listeners.remove(autoFocusListener);
        autoFocusListener = null;
        if (timeoutFuture != null) {
            timeoutFuture.cancel(true);
            timeoutFuture = null;
        }
        if (autoCancelFuture != null) {
            autoCancelFuture.cancel(true);
            autoCancelFuture = null;
        }
        afRectangles = EMPTY_RECTANGLES;
        aeRectangles = EMPTY_RECTANGLES;
        awbRectangles = EMPTY_RECTANGLES;
        afTriggered = false;
        pendingAfTrigger = CaptureRequest.CONTROL_AF_TRIGGER_CANCEL;
        cameraCallbacks.requestSessionUpdate();
        if (focusCompleter != null) {
            focusCompleter.setException(new CameraActions.CancelledException(reason));
            focusCompleter = null;
        }
    }
}
