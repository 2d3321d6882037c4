/*
 * Builds a Markwon LastLineSpacingSpan with spacing 0, which adds no extra space below the last
 * line; the theme and props are not read.
 */
package app.markdown.spans;

import io.noties.markwon.RenderProps;

import render.SpanBuilder;
import render.SpanContext;

import io.noties.markwon.core.spans.LastLineSpacingSpan;

public final class ThematicBreakSpanFactory implements SpanBuilder {
    @Override
    public final Object createSpan(SpanContext spanContext, RenderProps props) {
        return new LastLineSpacingSpan(0);
    }
}
