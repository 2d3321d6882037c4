/*
 * Builds a Markwon ThematicBreakSpan from the context's theme, so the matched node renders as a
 * horizontal rule; the render props are not read.
 */
package app.markdown.spans;

import io.noties.markwon.RenderProps;

import render.SpanBuilder;
import render.SpanContext;

import io.noties.markwon.core.spans.ThematicBreakSpan;

public final class TableSpanFactory implements SpanBuilder {
    @Override
    public final Object createSpan(SpanContext spanContext, RenderProps props) {
        return new ThematicBreakSpan(spanContext.theme);
    }
}
