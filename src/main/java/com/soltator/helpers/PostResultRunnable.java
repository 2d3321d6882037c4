package com.soltator.helpers;

import app.events.CartOperationFinishedEvent;

/**
 * Delivers a cart operation's outcome to callback. Success first posts a CartOperationFinishedEvent, then
 * calls onSuccess. Failure passes message and a null second argument.
 */
public final class PostResultRunnable implements Runnable {
    public final String message;
    public final boolean success;
    public final CartCounter.Callback callback;

    public PostResultRunnable(boolean success, CartCounter.Callback callback, String message) {
        this.success = success;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        final boolean success = this.success;
        final CartCounter.Callback callback = this.callback;
        if (success) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new CartOperationFinishedEvent());
            callback.onSuccess();
        } else {
            callback.onFailure(this.message, null);
        }
    }

}
