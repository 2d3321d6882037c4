// Stand-in for Stripe camera-core (com.stripe:camera-core, not served): the preview area of the card scanner with its view finder.
package com.stripe.android.camera.scanui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the view finder out again after a size change. */
    public static void b(CameraView view) {
        view.requestLayout();
    }
}
