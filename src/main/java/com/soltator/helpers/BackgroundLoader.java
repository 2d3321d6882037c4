/*
 * Creates a lifecycle-bound search client from the shared ApiClient, stores the given listener,
 * and starts a background thread that receives this instance once the constructor has set both
 * fields.
 */
package com.soltator.helpers;

import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.WebSocketSearchFinder;

import app.callbacks4.SearchFailureListener;

public final class BackgroundLoader
{
    public interface Callback
    {
    }

    public final Callback listener;
    public final WebSocketSearchFinder client;

    public static final int ZERO = 0;

    public BackgroundLoader(final SearchFailureListener listener, androidx.lifecycle.LifecycleOwner lifecycleOwner)
    {
        this.listener = listener;
        // The client is built with a null first argument and tied to the given lifecycle owner.
        this.client = ApiClient.getInstance().createSearchFinder(null, lifecycleOwner);

        // The started task works on this instance from its own thread
        new Thread(new androidx.appcompat.widget.e1_2(this, 21)).start();
    }
}
