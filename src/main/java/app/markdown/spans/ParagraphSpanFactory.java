package app.markdown.spans;

import androidx.appcompat.app.w_2;

import render.SpanBuilder;
import render.SpanContext;

import io.noties.markwon.core.spans.CodeBlockSpan;

public final class ParagraphSpanFactory implements SpanBuilder {
    /**
     * Props are ignored. Every paragraph span depends only on the context theme.
     */
    @Override // render.SpanBuilder
    public final Object createSpan(SpanContext spanContext, w_2 props) {
        return new CodeBlockSpan(spanContext.theme);
    }
}
