/*
 * A span builder that always returns null, so it contributes no span for any node.
 */
package com.soltator.helpers;

import render.SpanContext;
import render.SpanBuilder;

public final class NullValueProvider implements SpanBuilder {
    @Override
    public final Object createSpan(SpanContext spanContext, io.noties.markwon.RenderProps textNode) {
        return null;
    }
}
