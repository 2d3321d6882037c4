package com.soltator.retrofit;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class PauseResumeObserver implements LifecycleEventObserver {

    public final LifecycleSocketConnector connector;

    public PauseResumeObserver(LifecycleSocketConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        om.e_2 socket = connector.socketClient;
        if (event == Lifecycle.Event.ON_PAUSE) {
            // The pause event carries code 1000 and a text reason, while resume sends a shared
            // constant with no reason.
            im.c_2.a_2.c_3.b_2 reason = new im.c_2.a_2.c_3.b_2(new im.i_2(1000, "App is paused"));
            socket.b.a(reason);
        } else if (event == Lifecycle.Event.ON_RESUME) {
            socket.b.a(im.c_2.a_2.b_2.a);
        }
    }
}
