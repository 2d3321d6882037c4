/*
 * Builds a Markwon inline CodeSpan from the context's theme; the render props are not read.
 */
package app.markdown.spans;

import io.noties.markwon.RenderProps;

import render.SpanBuilder;
import render.SpanContext;

import io.noties.markwon.core.spans.CodeSpan;

public final class CodeSpanFactory implements SpanBuilder {
    @Override
    public final Object createSpan(SpanContext spanContext, RenderProps props) {
        return new CodeSpan(spanContext.theme);
    }
}
