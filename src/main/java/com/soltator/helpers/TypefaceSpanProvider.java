package com.soltator.helpers;

import android.text.style.UnderlineSpan;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

public final class TypefaceSpanProvider extends vv.f_2 {
    public final tv.p_2 delegate;

    public TypefaceSpanProvider(tv.p_2 delegate2) {
        super(0);
        this.delegate = delegate2;
    }

    @Override
    public final Object a(tv.e_2 renderProps, androidx.appcompat.app.w_2 state) {
        // Returns three spans for the same range: the wrapped factory's span, a Graphik Medium
        // typeface span and an underline.
        return new Object[]{this.delegate.a(renderProps, state), new SpannableTextView.CustomTypefaceSpan(androidx.core.content.res.ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_medium)), new UnderlineSpan()};
    }
}
