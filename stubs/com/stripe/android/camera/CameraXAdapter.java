// Stand-in for Stripe camera-core (com.stripe:camera-core, not served): the CameraX adapter of the card scanner. No camera is bound here; the
// adapter passes errors to its listener.
package com.stripe.android.camera;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CameraXAdapter {
    private final Function1<Throwable, Unit> errorListener;

    public CameraXAdapter(Function1<Throwable, Unit> errorListener) {
        this.errorListener = errorListener;
    }

    /** Reports a camera error. */
    public static void b(CameraXAdapter adapter, Throwable error) {
        adapter.errorListener.invoke(error);
    }

    /** Hands the adapter to a task waiting for it. */
    public static void c(Function1<? super CameraXAdapter, ?> task, CameraXAdapter adapter) {
        task.invoke(adapter);
    }
}
