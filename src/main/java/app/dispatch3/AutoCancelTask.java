package app.dispatch3;

/** Fired after the request's auto-cancel delay: cancels the run if it is still the current one. */
public final class AutoCancelTask implements Runnable {
    public final FocusMeteringControl controller;
    public final long sequence;

    public AutoCancelTask(FocusMeteringControl controller, long sequence) {
        this.controller = controller;
        this.sequence = sequence;
    }

    @Override
    public void run() {
        controller.cameraCallbacks.executor.execute(() -> {
            if (sequence == controller.sequenceId) {
                controller.cancelFocusAndMetering("Cancelled by auto-cancel");
            }
        });
    }
}
