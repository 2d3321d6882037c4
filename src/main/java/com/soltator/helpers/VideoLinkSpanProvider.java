/*
 * Builds spans for a markdown node. It returns the spans from the wrapped factory and, when the
 * node's destination has an entry in TextBinder.videoUrls, adds a URLSpan to a fixed video address
 * that carries the URL-encoded video URL as a query parameter.
 */
package com.soltator.helpers;

import android.text.style.URLSpan;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.SpanFactory;
import app.markdown.spans.LinkSpanFactory;

public final class VideoLinkSpanProvider extends LinkSpanFactory {
    public final SpanFactory delegate;

    public VideoLinkSpanProvider(SpanFactory delegate) {
        super(1);
        this.delegate = delegate;
    }

    @Override
    public final Object getSpans(MarkwonConfiguration spanContext, io.noties.markwon.RenderProps textNode) {
        URLSpan span;
        String destination = io.noties.markwon.image.ImageProps.DESTINATION.get(textNode);
        HashMap videoUrls = TextBinder.videoUrls;
        String videoUrl = null;
        // A destination with no entry, or with an entry mapped to null, gets no extra span.
        if (videoUrls.containsKey(destination)) {
            videoUrl = (String) videoUrls.get(destination);
        }
        if (videoUrl != null) {
            try {
                // UTF-8 is supported on every Java platform, so the catch branch should not run;
                // if it does, it only logs and leaves the span null.
                span = new URLSpan("https://app.example/video?url=" + URLEncoder.encode(videoUrl, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Makes sure ArticleContentParser is initialized.
                Object textStyleHelper = TextBinder.textStyleHelper;
                Log.e("y2", "UnsupportedEncodingException", e);
                span = null;
            }
        } else {
            span = null;
        }
        // Returns a three-slot array holding the delegate's result, then the video span or null,
        // then null.
        return new Object[]{this.delegate.getSpans(spanContext, textNode), span, null};
    }
}
