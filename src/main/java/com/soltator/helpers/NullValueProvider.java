package com.soltator.helpers;

import markdown.SpanContext;
import markdown.SpanFactory;

/**
 * Span factory that yields no span for any node.
 */
public final class NullValueProvider implements SpanFactory {
    @Override
    public final Object create(SpanContext spanContext, androidx.appcompat.app.w_2 textNode) {
        return null;
    }
}
