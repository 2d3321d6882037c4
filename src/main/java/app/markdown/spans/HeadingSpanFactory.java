package app.markdown.spans;

import androidx.appcompat.app.w_2;

import render.SpanBuilder;
import render.SpanContext;

import spans.HeadingTextSpan;

import styling.SpanProperties;

public final class HeadingSpanFactory implements SpanBuilder {
    @Override // render.SpanBuilder
    public final Object createSpan(SpanContext spanContext, w_2 props) {
        return new HeadingTextSpan(spanContext.theme, SpanProperties.HEADING_LEVEL.get(props).intValue());
    }
}
