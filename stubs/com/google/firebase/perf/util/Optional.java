// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): a value that may be absent.
package com.google.firebase.perf.util;

public final class Optional<T> {
    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> absent() {
        return new Optional<>(null);
    }

    public static <T> Optional<T> of(T value) {
        if (value == null) throw new NullPointerException("value for optional is empty.");
        return new Optional<>(value);
    }

    public boolean isAvailable() {
        return value != null;
    }

    public T get() {
        if (value == null) throw new java.util.NoSuchElementException("No value present");
        return value;
    }
}
