/*
 * Markwon HTML tag handler that renders text inside small tags with the graphik_regular font at
 * the small_text_size dimension, loading both through the application context.
 */
package com.soltator.helpers;

import android.content.Context;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import fonts.FontLoader;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.html.HtmlTag;
import io.noties.markwon.html.tag.SimpleTagHandler;

import java.util.Collection;
import java.util.Collections;

public final class SmallTextSpanProvider extends SimpleTagHandler
{
	public final Context context;

	public SmallTextSpanProvider(CoreApplication context)
	{
		this.context = context;
	}

	@Override
	public Collection<String> supportedTags()
	{
		return Collections.singleton("small");
	}

	@Override
	public Object getSpans(MarkwonConfiguration configuration, RenderProps renderProps, HtmlTag element)
	{
		// Only small is returned from supportedTags, so the null branch guards against any other
		// tag name.
		if ("small".equals(element.name()))
		{
			return new SpannableTextView.CustomTypefaceSpan(FontLoader.load(R.font.graphik_regular, context), context.getResources().getDimension(R.dimen.small_text_size));
		}
		return null;
	}
}
