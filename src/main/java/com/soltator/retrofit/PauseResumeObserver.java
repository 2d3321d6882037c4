/*
 * Translates Android lifecycle events into Scarlet states on the connector's registry. ON_PAUSE
 * sends Stopped with a shutdown reason, and ON_RESUME sends Started. All other events are ignored.
 */
package com.soltator.retrofit;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tinder.scarlet.Lifecycle.State;
import com.tinder.scarlet.ShutdownReason;
import com.tinder.scarlet.lifecycle.LifecycleRegistry;

public final class PauseResumeObserver implements LifecycleEventObserver {

    public final LifecycleSocketConnector connector;

    public PauseResumeObserver(LifecycleSocketConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        LifecycleRegistry socket = connector.socketClient;
        if (event == Lifecycle.Event.ON_PAUSE) {
            // Each pause creates a new Stopped state carrying the close code and message shown
            // here.
            State.Stopped.WithReason reason = new State.Stopped.WithReason(new ShutdownReason(1000, "App is paused"));
            socket.onNext(reason);
        } else if (event == Lifecycle.Event.ON_RESUME) {
            // Started.INSTANCE is a single shared instance, so each resume emits the same object.
            socket.onNext(State.Started.INSTANCE);
        }
    }
}
