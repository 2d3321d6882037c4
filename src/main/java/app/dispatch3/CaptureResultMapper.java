/*
 * Turns each capture result into the capture task's next future, first marking the task done when
 * the result meets the completion check for the configured mode.
 */
package app.dispatch3;

import android.hardware.camera2.TotalCaptureResult;

import camera.future.AsyncTransform;

import futures.ResultFuture;

public final class CaptureResultMapper implements AsyncTransform {
    public final CapturePipeline.CaptureTask state;
    public final int mode;

    public CaptureResultMapper(CapturePipeline.CaptureTask captureTask, int i) {
        this.state = captureTask;
        this.mode = i;
    }

    @Override
    public final ResultFuture apply(Object obj) {
        TotalCaptureResult totalCaptureResult = (TotalCaptureResult) obj;
        CapturePipeline.CaptureTask captureTask = this.state;
        captureTask.getClass();
        // The phase is set before the handler runs, so the handler already sees PHASE_DONE for a
        // completing result.
        if (CapturePipeline.isComplete(mode, totalCaptureResult)) {
            captureTask.phase = CapturePipeline.CaptureTask.PHASE_DONE;
        }
        return captureTask.resultHandler.handle(totalCaptureResult);
    }
}
