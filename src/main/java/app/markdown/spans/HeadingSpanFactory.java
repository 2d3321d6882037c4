package app.markdown.spans;

import androidx.appcompat.app.w_2;

import render.SpanBuilder;
import render.SpanContext;

import io.noties.markwon.core.spans.HeadingSpan;

import io.noties.markwon.core.CoreProps;

public final class HeadingSpanFactory implements SpanBuilder {
    @Override // render.SpanBuilder
    public final Object createSpan(SpanContext spanContext, w_2 props) {
        return new HeadingSpan(spanContext.theme, CoreProps.HEADING_LEVEL.get(props).intValue());
    }
}
