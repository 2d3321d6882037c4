/*
 * Builds a Markwon EmphasisSpan for the matched node; neither the span context nor the render
 * props are read.
 */
package app.markdown.spans;

import io.noties.markwon.RenderProps;

import render.SpanBuilder;
import render.SpanContext;

import io.noties.markwon.core.spans.EmphasisSpan;

public final class ImageSpanFactory implements SpanBuilder {
    @Override
    public final Object createSpan(SpanContext spanContext, RenderProps props) {
        return new EmphasisSpan();
    }
}
