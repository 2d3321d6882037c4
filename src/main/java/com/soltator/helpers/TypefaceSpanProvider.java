/*
 * Builds link spans from the wrapped factory's spans, plus a medium font from the app's resources
 * and an underline.
 */
package com.soltator.helpers;

import android.text.style.UnderlineSpan;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

public final class TypefaceSpanProvider implements SpanFactory {
    public final SpanFactory delegate;

    public TypefaceSpanProvider(SpanFactory delegate2) {
        this.delegate = delegate2;
    }

    @Override
    public final Object getSpans(MarkwonConfiguration renderProps, RenderProps state) {
        // The delegate's result goes in as one element, which may itself be an array, and the font
        // is looked up on every call.
        return new Object[]{this.delegate.getSpans(renderProps, state), new SpannableTextView.CustomTypefaceSpan(androidx.core.content.res.ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_medium)), new UnderlineSpan()};
    }
}
