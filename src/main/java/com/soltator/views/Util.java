/*
 * Converts density-independent pixels to whole screen pixels and tints drawables; both methods are
 * static and hold no state.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class Util {

    private Util() {
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: at density 1.5, 3 dp gives 4.5 and becomes 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** A tinted copy of the drawable, so other users of the same drawable keep their colour. */
    public static Drawable applyTint(int colorRes, Context context, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // mutate() comes before wrapping, so the tint lands on this drawable's own state.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, colorRes));
        return wrapped;
    }
}
