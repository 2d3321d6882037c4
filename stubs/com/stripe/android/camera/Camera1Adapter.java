// Stand-in for Stripe camera-core (com.stripe:camera-core, not served): the Camera1 adapter of the card scanner. No camera is opened here; the
// adapter keeps the preview state and passes errors to its listener.
package com.stripe.android.camera;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class Camera1Adapter {
    private final Function1<Throwable, Unit> errorListener;
    private boolean previewing;

    public Camera1Adapter(Function1<Throwable, Unit> errorListener) {
        this.errorListener = errorListener;
    }

    /** Opening the camera was interrupted. */
    public static void b(Camera1Adapter adapter, InterruptedException e) {
        e(adapter, e);
    }

    /** Stops the preview. */
    public static void c(Camera1Adapter adapter) {
        adapter.previewing = false;
    }

    /** Starts the preview. */
    public static void d(Camera1Adapter adapter) {
        adapter.previewing = true;
    }

    /** Reports a camera error and stops the preview. */
    public static void e(Camera1Adapter adapter, Throwable error) {
        adapter.previewing = false;
        adapter.errorListener.invoke(error);
    }
}
