/*
 * Builds a Markwon BlockQuoteSpan from the context's theme for a quoted block; the render props
 * are not read.
 */
package app.markdown.spans;

import io.noties.markwon.RenderProps;

import render.SpanBuilder;
import render.SpanContext;

import io.noties.markwon.core.spans.BlockQuoteSpan;

public final class QuoteSpanFactory implements SpanBuilder {
    @Override
    public final Object createSpan(SpanContext spanContext, RenderProps props) {
        return new BlockQuoteSpan(spanContext.theme);
    }
}
