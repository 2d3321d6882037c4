/*
 * Runs one of two jobs, chosen by which constructor built it. Mode 0 starts a focus-and-metering
 * run: it builds AF, AE and AWB rectangles and fails the completer if none are usable. It then
 * cancels the previous run's listener, completers and scheduled tasks and stores the new
 * rectangles. After requesting a session update and starting auto focus when AF rectangles exist,
 * it registers an AutoFocusResultListener. Last, it schedules a timeout and an optional
 * auto-cancel. Mode 1 fetches a cart subtotal with a blocking call and posts the result, the error
 * or the load state to the view model's LiveData.
 */
package app.dispatch3;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import app.callbacks.CameraActions;
import app.callbacks.MeteringRequest;
import app.callbacks.SqlUtils;
import retrofit2.Response;
import app.paging.LoadState;
import app.viewmodels2.CartViewModel;

import com.soltator.jsonModels.Subtotal;
import com.soltator.retrofit.ApiClient;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class FocusAndMeteringTask implements Runnable {
    /**
     * Any value other than 0 runs the subtotal job.
     */
    public final int mode;
    /**
     * A FocusMeteringControl in mode 0 and a CartViewModel in mode 1.
     */
    public final Object controller;
    /**
     * The focus completer in mode 0, the first Integer for the subtotal in mode 1.
     */
    public final Object callback;
    /**
     * The mode-1 constructor leaves this null, so subtotal always gets null as its third argument.
     */
    public final Object request;
    /**
     * The timeout delay in mode 0, the cart id in mode 1.
     */
    public final long delayMillis;

    public FocusAndMeteringTask(long delayMillis, FocusMeteringControl controller, MeteringRequest request, CallbackToFutureAdapter.Completer callback) {
        this.mode = 0;
        this.controller = controller;
        this.callback = callback;
        this.request = request;
        this.delayMillis = delayMillis;
    }

    public FocusAndMeteringTask(CartViewModel viewModel, long id, Integer num) {
        this.mode = 1;
        this.controller = viewModel;
        this.delayMillis = id;
        this.callback = num;
        this.request = null;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final FocusMeteringControl controller = (FocusMeteringControl) this.controller;
                CallbackToFutureAdapter.Completer callback = (CallbackToFutureAdapter.Completer) this.callback;
                final MeteringRequest request = (MeteringRequest) this.request;
                final long delayMillis = this.delayMillis;
                // An inactive camera fails the new completer and leaves the previous run
                // untouched.
                if (!controller.isActive) {
                    callback.setException(new CameraActions.CancelledException("Camera is not active."));
                    return;
                }
                final Rect rect = controller.cameraCallbacks.cropControl.cropSource.getCropRegion();
                final Rational aspectRatio;
                // The preview aspect ratio is preferred. Otherwise the crop region gives it, for
                // example 4000 by 3000 becomes 4000/3000.
                if (controller.previewAspectRatio != null) {
                    aspectRatio = controller.previewAspectRatio;
                }
                else {
                    final Rect cropRect = controller.cameraCallbacks.cropControl.cropSource.getCropRegion();
                    aspectRatio = new Rational(cropRect.width(), cropRect.height());
                }
                final Integer maxAfRegions = controller.cameraCallbacks.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                // A missing max-regions key is passed as 0 regions.
                final List afList = controller.getMeteringRectangles(request.afPoints, maxAfRegions == null ? 0 : maxAfRegions.intValue(), aspectRatio, rect, 1);
                final Integer maxAeRegions = controller.cameraCallbacks.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                final List aeList = controller.getMeteringRectangles(request.aePoints, maxAeRegions == null ? 0 : maxAeRegions.intValue(), aspectRatio, rect, 2);
                final Integer maxAwbRegions = controller.cameraCallbacks.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                final List awbList = controller.getMeteringRectangles(request.awbPoints, maxAwbRegions == null ? 0 : maxAwbRegions.intValue(), aspectRatio, rect, 4);
                // The run fails only when all three lists are empty; if only AE points are usable,
                // it goes on without AF.
                if (afList.isEmpty() && aeList.isEmpty() && awbList.isEmpty()) {
                    callback.setException(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                    return;
                }
                // Removing the old listener and failing its completer first means only one run's
                // completer is ever pending.
                controller.cameraCallbacks.captureDispatcher.listeners.remove(controller.autoFocusListener);
                final CallbackToFutureAdapter.Completer<SqlUtils> completer = controller.focusCompleter;
                if (completer != null) {
                    completer.setException(new CameraActions.CancelledException("Cancelled by another startFocusAndMetering()"));
                    controller.focusCompleter = null;
                }
                controller.cameraCallbacks.captureDispatcher.listeners.remove(controller.cancelListener);
                final CallbackToFutureAdapter.Completer<Void> cancelCompleter = controller.cancelCompleter;
                if (cancelCompleter != null) {
                    cancelCompleter.setException(new CameraActions.CancelledException("Cancelled by another startFocusAndMetering()"));
                    controller.cancelCompleter = null;
                }
                final Future autoCancel = controller.autoCancelFuture;
                if (autoCancel != null) {
                    autoCancel.cancel(true);
                    controller.autoCancelFuture = null;
                }
                // Stored only after the old completer was failed and cleared; in the other order
                // the new run's completer would be failed.
                controller.focusCompleter = callback;
                final MeteringRectangle[] empty = FocusMeteringControl.EMPTY_RECTANGLES;
                // The zero-length array only sets the element type; toArray returns a new array of
                // the list's size.
                final MeteringRectangle[] afArray = (MeteringRectangle[]) afList.toArray(empty);
                final MeteringRectangle[] aeArray = (MeteringRectangle[]) aeList.toArray(empty);
                final MeteringRectangle[] awbArray = (MeteringRectangle[]) awbList.toArray(empty);
                final CameraCallbacks cameraCallbacks = controller.cameraCallbacks;
                cameraCallbacks.captureDispatcher.listeners.remove(controller.autoFocusListener);
                final Future pendingAutoCancel = controller.autoCancelFuture;
                if (pendingAutoCancel != null) {
                    pendingAutoCancel.cancel(true);
                    controller.autoCancelFuture = null;
                }
                // The previous run's timeout is cancelled so it cannot end this run.
                final Future timeout = controller.timeoutFuture;
                if (timeout != null) {
                    timeout.cancel(true);
                    controller.timeoutFuture = null;
                }
                controller.afRectangles = afArray;
                controller.aeRectangles = aeArray;
                controller.awbRectangles = awbArray;
                long sessionUpdateId;
                boolean enabled;
                // AF is triggered only when AF rectangles exist. Otherwise focusCompleted starts
                // true, and the listener can finish at the first result matching the session
                // update.
                if (afArray.length > 0) {
                    enabled = true;
                }
                else {
                    enabled = false;
                }
                if (enabled) {
                    controller.afTriggered = true;
                    controller.focusCompleted = false;
                    controller.getClass();
                    // The update id is requested before startAutoFocus and later handed to the
                    // listener to match results.
                    sessionUpdateId = cameraCallbacks.requestSessionUpdate();
                    controller.startAutoFocus(true);
                }
                else {
                    controller.afTriggered = false;
                    controller.focusCompleted = true;
                    controller.getClass();
                    sessionUpdateId = cameraCallbacks.requestSessionUpdate();
                }
                // Resets the stored AF state to INACTIVE, so the listener needs a fresh
                // ACTIVE_SCAN before a locked state counts.
                controller.afState = 0;
                if (cameraCallbacks.resolveAfMode(1) == 1) {
                    enabled = true;
                }
                else {
                    enabled = false;
                }
                cameraCallbacks.addCaptureListener(controller.autoFocusListener = new AutoFocusResultListener(controller, enabled, sessionUpdateId));
                // Example: sequenceId 4 becomes 5, and both scheduled tasks receive 5.
                final long sequence = controller.sequenceId + 1L;
                controller.sequenceId = sequence;
                // The timeout fires after delayMillis unless the listener cancels it first.
                controller.timeoutFuture = controller.scheduler.schedule(new FocusTimeoutTask(controller, sequence), delayMillis, TimeUnit.MILLISECONDS);
                final long autoCancelMillis = request.autoCancelMillis;
                boolean scheduleAutoCancel;
                // Zero or a negative value schedules no auto-cancel; autoCancelFuture was already
                // cleared above.
                if (autoCancelMillis > 0L) {
                    scheduleAutoCancel = true;
                }
                else {
                    scheduleAutoCancel = false;
                }
                if (scheduleAutoCancel) {
                    controller.autoCancelFuture = controller.scheduler.schedule(new AutoCancelTask(controller, sequence), autoCancelMillis, TimeUnit.MILLISECONDS);
                    return;
                }
                return;
            }
            default: {
                final CartViewModel cartViewModel = (CartViewModel) this.controller;
                final long id = this.delayMillis;
                final Integer primaryValue = (Integer) this.callback;
                final Integer secondaryValue = (Integer) this.request;
                final androidx.lifecycle.MutableLiveData<LoadState> state = cartViewModel.subtotalState;
                try {
                    ApiClient.getInstance().getClass();
                    // The call is stored on the view model before execute() blocks, so the
                    // isCanceled check below can see a cancel made meanwhile.
                    final Response<Subtotal> response = (cartViewModel.subtotalCall = ApiClient.getService().subtotal(id, primaryValue, secondaryValue, cartViewModel.shippingCountry, cartViewModel.shippingState)).execute();
                    // A cancelled call posts nothing and leaves the state as it was.
                    if (!cartViewModel.subtotalCall.isCanceled()) {
                        if (response.isSuccessful()) {
                            // postValue is used because this runs off the main thread.
                            cartViewModel.subtotal.postValue(response.body());
                            state.postValue(LoadState.SUCCESSFUL);
                        }
                        else {
                            // An unsuccessful response is posted whole as the error, then the
                            // state becomes FAILED.
                            cartViewModel.subtotalError.postValue(response);
                            state.postValue(LoadState.FAILED);
                        }
                    }
                    return;
                }
                catch (Exception ex) {
                    // Any exception posts FAILED unless requestCancelled is set.
                    if (!cartViewModel.requestCancelled) {
                        state.postValue(LoadState.FAILED);
                    }
                }
            }
        }
    }
}
