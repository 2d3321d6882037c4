package com.soltator.helpers;

import org.greenrobot.eventbus.EventBus;
import app.events.CartOperationFinishedEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a cart result when run. On success, CartOperationFinishedEvent is posted before onSuccess. On
 * failure, the message, details and extras go to onFailure. The listener must not be null.
 */
public final class ResultDispatcher implements Runnable
{
    public final boolean success;
    public final CartCounter.Listener listener;
    public final Map extras;
    public final String message;
    public final String details;

    public ResultDispatcher(boolean success, CartCounter.Listener listener, HashMap extras, String message, String details)
    {
        this.success = success;
        this.listener = listener;
        this.extras = extras;
        this.message = message;
        this.details = details;
    }

    @Override
    public final void run()
    {
        if(this.success)
        {
            EventBus.getDefault().post(new CartOperationFinishedEvent());
            this.listener.onSuccess();
        }
        else
        {
            this.listener.onFailure(this.message, this.details, this.extras);
        }

    }
}
