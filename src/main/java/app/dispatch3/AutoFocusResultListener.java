/*
 * Watches capture results to decide when a focus-and-metering run has finished, then resolves that
 * run's pending future. FocusAndMeteringTask creates it, adds it as a capture listener, and passes
 * a flag for whether a real AF scan must be seen. It also passes the id it got from
 * requestSessionUpdate. Each result may set controller.focusCompleted and record the latest AF
 * state in controller.afState. Once focus is done and isSessionUpdated accepts the result for that
 * id, it cancels the timeout, completes focusCompleter with a new SqlUtils and returns true;
 * otherwise it returns false.
 */
package app.dispatch3;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import app.callbacks.SqlUtils;

import java.util.concurrent.Future;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class AutoFocusResultListener implements CameraCallbacks.CaptureListener {
    public final FocusMeteringControl controller;
    /**
     * True when FocusAndMeteringTask found that resolveAfMode(1) returns 1. Focus then counts as
     * done only after a seen AF state change; when false, any result marks it done.
     */
    public final boolean hasFocusMode;
    /**
     * Holds the value returned by requestSessionUpdate, not a duration, and is only passed on to
     * isSessionUpdated.
     */
    public final long timeoutMillis;

    public AutoFocusResultListener(FocusMeteringControl controller, boolean disableAutoCancel, long timeoutMillis) {
        this.controller = controller;
        this.hasFocusMode = disableAutoCancel;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult result) {
        final FocusMeteringControl controller = this.controller;
        controller.getClass();
        // Null when the result carries no AF state.
        final Integer state = result.get(CaptureResult.CONTROL_AF_STATE);
        // With no AF rectangles, focusCompleted is left as is; FocusAndMeteringTask already set it
        // true in that case.
        if (controller.afRectangles.length > 0) {
            // A null state also falls to the else branch and marks focus done at once.
            if (this.hasFocusMode && state != null) {
                // Only a change from ACTIVE_SCAN to FOCUSED_LOCKED or NOT_FOCUSED_LOCKED
                // counts as focus done.
                if (controller.afState == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN) {
                    // Example: the stored afState is ACTIVE_SCAN (3) and this result reports
                    // FOCUSED_LOCKED (4), so focus is done. A change from INACTIVE (0) to 4 is not
                    // counted.
                    if (state == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED) {
                        controller.getClass();
                        controller.focusCompleted = true;
                    }
                    else if (state == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                        controller.getClass();
                        controller.focusCompleted = true;
                    }
                }
            }
            else {
                controller.getClass();
                controller.focusCompleted = true;
            }
        }
        // Both conditions must hold; a finished focus waits for a result that matches the
        // requested session update.
        if (controller.focusCompleted && CameraCallbacks.isSessionUpdated(result, this.timeoutMillis)) {
            final Future timeout = controller.timeoutFuture;
            if (timeout != null) {
                timeout.cancel(true);
                controller.timeoutFuture = null;
            }
            final CallbackToFutureAdapter.Completer<SqlUtils> completer = controller.focusCompleter;
            if (completer != null) {
                completer.set(new SqlUtils());
                controller.focusCompleter = null;
            }
            return true;
        }
        // The state is stored only while the run is unfinished, so the next result is compared
        // with this one.
        if (!controller.afState.equals(state) && state != null) {
            controller.afState = state;
        }
        return false;
    }
}
