/*
 * Builds a markdown render span that draws text in the graphik_medium font, loading the typeface
 * through the application instance each time a span is made; the render props are not read.
 */
package com.soltator.helpers;

import android.graphics.Typeface;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import fonts.FontLoader;
import render.SpanContext;
import render.SpanBuilder;

public final class GraphikSpanFactory implements SpanBuilder {
    @Override
    public final Object createSpan(SpanContext spanContext, io.noties.markwon.RenderProps heap) {
        CoreApplication application = CoreApplication.instance;
        Typeface typeface = FontLoader.load(R.font.graphik_medium, application);
        return new SpannableTextView.CustomTypefaceSpan(typeface);
    }
}
