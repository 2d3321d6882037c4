/*
 * Builds the span for a markdown heading. The heading level is resolved from the node, the graphik
 * font is loaded, and a text size is taken from the dimension resource for that level. The result
 * is a one-element array holding a CustomTypefaceSpan with that font and size.
 */
package com.soltator.helpers;

import android.graphics.Typeface;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import fonts.FontLoader;
import headings.HeadingResolver;
import render.SpanContext;
import render.SpanBuilder;

public final class HeadingSpanProvider implements SpanBuilder {
    @Override
    public final Object createSpan(SpanContext context, io.noties.markwon.RenderProps node) {
        int level = HeadingResolver.INSTANCE.resolve(node).intValue();
        Typeface typeface = FontLoader.load(R.font.graphik, CoreApplication.instance);
        // Makes sure ArticleContentParser is initialized.
        Object textStyleHelper = TextBinder.textStyleHelper;
        Float size;
        if (level == 1) {
            size = CoreApplication.instance.getResources().getDimension(R.dimen.heading_1);
        } else if (level == 3) {
            size = CoreApplication.instance.getResources().getDimension(R.dimen.heading_3);
        } else if (level == 4) {
            size = CoreApplication.instance.getResources().getDimension(R.dimen.heading_4);
        } else if (level == 5) {
            size = CoreApplication.instance.getResources().getDimension(R.dimen.heading_5);
        } else if (level != 6) {
            size = CoreApplication.instance.getResources().getDimension(R.dimen.heading_2);
        } else {
            size = CoreApplication.instance.getResources().getDimension(R.dimen.heading_6);
        }
        return new Object[]{new SpannableTextView.CustomTypefaceSpan(typeface, size)};
    }
}
