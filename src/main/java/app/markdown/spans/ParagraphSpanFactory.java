/*
 * Builds a Markwon CodeBlockSpan from the context's theme, so the matched node is drawn as a code
 * block; the render props are not read.
 */
package app.markdown.spans;

import io.noties.markwon.RenderProps;

import render.SpanBuilder;
import render.SpanContext;

import io.noties.markwon.core.spans.CodeBlockSpan;

public final class ParagraphSpanFactory implements SpanBuilder {
    @Override
    public final Object createSpan(SpanContext spanContext, RenderProps props) {
        return new CodeBlockSpan(spanContext.theme);
    }
}
