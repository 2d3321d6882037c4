package com.google.firebase.iid;

import android.view.View;
import android.view.ViewGroup;

/**
 * View-binding and precondition helpers of the app (not a Firebase class).
 */
public final class b_2 {

    private b_2() {
    }

    /**
     * Finds the first descendant of {@code rootView} (the root excluded) with the given id,
     * as the generated view bindings do; null when there is none.
     */
    public static View i(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int index = 0; index < count; index++) {
            View found = group.getChildAt(index).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Throws {@link IllegalStateException} with {@code message} unless {@code expression} holds. */
    public static void g(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
