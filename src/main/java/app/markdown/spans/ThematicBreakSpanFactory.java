package app.markdown.spans;

import androidx.appcompat.app.w_2;

import render.SpanBuilder;
import render.SpanContext;

import io.noties.markwon.core.spans.LastLineSpacingSpan;

public final class ThematicBreakSpanFactory implements SpanBuilder {
    /**
     * Neither the theme nor the props are used. Every break gets BreakSpan(0).
     */
    @Override // render.SpanBuilder
    public final Object createSpan(SpanContext spanContext, w_2 props) {
        return new LastLineSpacingSpan(0);
    }
}
