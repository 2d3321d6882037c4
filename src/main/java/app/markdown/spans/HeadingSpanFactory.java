/*
 * Builds a Markwon HeadingSpan from the context's theme and the HEADING_LEVEL prop; an unset level
 * makes intValue() throw NullPointerException.
 */
package app.markdown.spans;

import io.noties.markwon.RenderProps;

import render.SpanBuilder;
import render.SpanContext;

import io.noties.markwon.core.spans.HeadingSpan;

import io.noties.markwon.core.CoreProps;

public final class HeadingSpanFactory implements SpanBuilder {
    @Override
    public final Object createSpan(SpanContext spanContext, RenderProps props) {
        return new HeadingSpan(spanContext.theme, CoreProps.HEADING_LEVEL.get(props).intValue());
    }
}
