package app.transform;

import android.content.res.Resources;
import android.util.TypedValue;

/** Options for a rounded-corner image transformation: corner radius and oval shape. */
public final class f_2 {

    public float a;
    public boolean b;

    /** Sets the corner radius in dp (converted to pixels with the system display metrics). */
    public f_2 d(float radiusDp) {
        a = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, Resources.getSystem().getDisplayMetrics());
        return this;
    }
}
