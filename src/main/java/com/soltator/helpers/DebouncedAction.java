/*
 * Delivers a string to a callback after a delay, keeping only the latest value: each call first
 * cancels any pending timer, so quick successive calls deliver just the last one. Delayed values
 * arrive on a Timer thread, while applyImmediately delivers on the caller's thread.
 */
package com.soltator.helpers;

import java.util.Timer;
import java.util.TimerTask;

public final class DebouncedAction {
    public final StringCallback callback;
    public final long delayMillis;
    public Timer timer;

    public interface StringCallback {
        void onDelayedValue(String value);
    }

    public final void scheduleCallback(final String value, boolean applyImmediately) {
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (!applyImmediately) {
            final Timer newTimer = new Timer();
            this.timer = newTimer;
            TimerTask delay = new TimerTask() {
                @Override
                public final void run() {
                    // Cancelling its own timer lets the timer thread end after this single task.
                    newTimer.cancel();
                    DebouncedAction.this.callback.onDelayedValue(value);
                }
            };
            this.timer.schedule(delay, this.delayMillis);
            return;
        }
        this.callback.onDelayedValue(value);
    }

    public DebouncedAction(StringCallback callback2) {
        this(600, callback2);
    }

    public DebouncedAction(long delayMillis2, StringCallback callback2) {
        this.delayMillis = delayMillis2;
        this.callback = callback2;
    }
}
