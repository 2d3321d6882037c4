package com.soltator.helpers;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Turns one list-field entry (value key to label, e.g. "us" to "United States") into its keys, so
 * a stream of entries becomes a stream of keys. kind 0 is the only kind.
 */
public final class FieldEntryFlattener implements Function<Object, Stream<String>> {
    public final int kind;

    public FieldEntryFlattener(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Stream<String> apply(Object entry) {
        return ((Map<String, String>) entry).keySet().stream();
    }
}
