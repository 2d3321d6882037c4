package app.grapes;

import android.content.Context;

/**
 * Holder of the context that a tapped grape's page is opened from (ActionClickListener kind 9,
 * with the grape as the second argument).
 */
public final class GrapeClickListener {
    public final Context context;

    public GrapeClickListener(Context context) {
        this.context = context;
    }
}
