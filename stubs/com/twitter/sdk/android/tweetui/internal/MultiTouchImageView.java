// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): an image view that can be zoomed.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

public class MultiTouchImageView extends ImageView {
    /** The zoom applied on top of the base fit. */
    public final Matrix f = new Matrix();
    private final float[] values = new float[9];

    public MultiTouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    /** The current zoom. */
    public float getScale() {
        f.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Applies the zoom. */
    public void c() {
        setImageMatrix(f);
    }
}
