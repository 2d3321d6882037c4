/*
 * Removes any render effect from a view group by setting it to null.
 */
package app.callbacks2;

import android.view.ViewGroup;

public final class RenderEffectResetter {
    public static void clearRenderEffect(ViewGroup group) {
        group.setRenderEffect(null);
    }
}
