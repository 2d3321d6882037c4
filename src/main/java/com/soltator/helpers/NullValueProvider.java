package com.soltator.helpers;

import render.SpanContext;
import render.SpanBuilder;

/**
 * Span factory that yields no span for any node.
 */
public final class NullValueProvider implements SpanBuilder {
    @Override
    public final Object createSpan(SpanContext spanContext, androidx.appcompat.app.w_2 textNode) {
        return null;
    }
}
