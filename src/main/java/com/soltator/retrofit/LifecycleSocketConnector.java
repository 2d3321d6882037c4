/*
 * A Scarlet Lifecycle whose state comes from a LifecycleRegistry. The constructor registers a
 * PauseResumeObserver on the Android lifecycle owner, and that observer pushes Stopped and Started
 * states into the registry. subscribe and combineWith simply forward to the registry.
 */
package com.soltator.retrofit;

import androidx.lifecycle.LifecycleOwner;

import com.tinder.scarlet.Lifecycle;
import com.tinder.scarlet.lifecycle.LifecycleRegistry;

import org.reactivestreams.Subscriber;

public final class LifecycleSocketConnector implements Lifecycle {

    public final LifecycleRegistry socketClient;

    public LifecycleSocketConnector(LifecycleOwner lifecycleOwner, LifecycleRegistry socketClient) {
        this.socketClient = socketClient;
        // The observer gets this connector and reads socketClient from it, which is why that field
        // is assigned first.
        lifecycleOwner.getLifecycle().addObserver(new PauseResumeObserver(this));
    }

    @Override
    public final void subscribe(Subscriber<? super Lifecycle.State> subscriber) {
        socketClient.subscribe(subscriber);
    }

    @Override
    public final Lifecycle combineWith(Lifecycle... others) {
        return socketClient.combineWith(others);
    }
}
