package app.markdown.spans;

import androidx.appcompat.app.w_2;

import render.SpanBuilder;
import render.SpanContext;

import io.noties.markwon.core.spans.ThematicBreakSpan;

public final class TableSpanFactory implements SpanBuilder {
    @Override // render.SpanBuilder
    public final Object createSpan(SpanContext spanContext, w_2 props) {
        return new ThematicBreakSpan(spanContext.theme);
    }
}
