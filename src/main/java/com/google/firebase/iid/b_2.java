package com.google.firebase.iid;

/**
 * Precondition helper of the app (not a Firebase class).
 */
public final class b_2 {

    private b_2() {
    }

    /** Throws {@link IllegalStateException} with {@code message} unless {@code expression} holds. */
    public static void g(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
