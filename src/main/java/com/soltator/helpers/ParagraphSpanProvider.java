package com.soltator.helpers;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import render.SpanBuilder;
import render.SpanContext;

/**
 * Span factory for emphasis: the text is set in italics.
 */
public final class ParagraphSpanProvider implements SpanBuilder {
    @Override
    public final Object createSpan(SpanContext spanContext, io.noties.markwon.RenderProps props) {
        return new StyleSpan(Typeface.ITALIC);
    }
}
