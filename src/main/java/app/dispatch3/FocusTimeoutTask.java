package app.dispatch3;

import app.callbacks.SqlUtils;

/**
 * Fired when a focus run took too long: if the run is still the current one, its listener is
 * removed and the caller is completed with the result as it stands.
 */
public final class FocusTimeoutTask implements Runnable {
    public final FocusMeteringControl controller;
    public final long sequence;

    public FocusTimeoutTask(FocusMeteringControl controller, long sequence) {
        this.controller = controller;
        this.sequence = sequence;
    }

    @Override
    public void run() {
        controller.cameraCallbacks.executor.execute(() -> {
            if (sequence != controller.sequenceId) {
                return;
            }
            controller.cameraCallbacks.captureDispatcher.listeners.remove(controller.autoFocusListener);
            controller.timeoutFuture = null;
            if (controller.focusCompleter != null) {
                controller.focusCompleter.set(new SqlUtils());
                controller.focusCompleter = null;
            }
        });
    }
}
