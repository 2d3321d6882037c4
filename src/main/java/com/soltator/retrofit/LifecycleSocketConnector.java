package com.soltator.retrofit;

import androidx.lifecycle.LifecycleOwner;

public final class LifecycleSocketConnector implements im.c_2 {

    public final om.e_2 socketClient;

    /**
     * Registers the observer during construction, so the socket follows the owner's pause and
     * resume from the start.
     */
    public LifecycleSocketConnector(LifecycleOwner lifecycleOwner, om.e_2 socketClient) {
        this.socketClient = socketClient;
        lifecycleOwner.getLifecycle().addObserver(new PauseResumeObserver(this));
    }

    @Override
    public final void b(r30.b_2 subscriber) {
        socketClient.b(subscriber);
    }
}
