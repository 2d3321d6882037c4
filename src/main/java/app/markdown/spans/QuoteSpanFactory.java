package app.markdown.spans;

import androidx.appcompat.app.w_2;

import render.SpanBuilder;
import render.SpanContext;

import io.noties.markwon.core.spans.BlockQuoteSpan;

public final class QuoteSpanFactory implements SpanBuilder {
    /**
     * Props are ignored. Each quote span uses only the theme.
     */
    @Override // render.SpanBuilder
    public final Object createSpan(SpanContext spanContext, w_2 props) {
        return new BlockQuoteSpan(spanContext.theme);
    }
}
