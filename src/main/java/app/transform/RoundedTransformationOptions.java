package app.transform;

import android.content.res.Resources;
import android.util.TypedValue;

/** Options for a rounded-corner image transformation: corner radius and oval shape. */
public final class RoundedTransformationOptions {

    public float cornerRadius;
    public boolean oval;

    /** Sets the corner radius in dp (converted to pixels with the system display metrics). */
    public RoundedTransformationOptions cornerRadiusDp(float radiusDp) {
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, Resources.getSystem().getDisplayMetrics());
        return this;
    }
}
