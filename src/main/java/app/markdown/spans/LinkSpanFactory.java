/*
 * Markwon span factory whose kind, set at construction, picks the span: kind 0 builds a clickable
 * LinkSpan, and any other kind builds an image span backed by an AsyncDrawable. Both take the
 * theme from the MarkwonConfiguration, which arrives under the name spanContext, and take their
 * destination from the render props.
 */
package app.markdown.spans;

import io.noties.markwon.RenderProps;

import io.noties.markwon.core.spans.LinkSpan;

import java.util.Map;

import io.noties.markwon.image.ImageSize;
import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.AsyncDrawableSpan;
import io.noties.markwon.image.ImageProps;

import io.noties.markwon.LinkResolver;
import io.noties.markwon.Prop;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;

import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.MarkwonTheme;

public class LinkSpanFactory implements SpanFactory {
    public final int kind;

    public LinkSpanFactory(int i) {
        this.kind = i;
    }

    @Override
    public Object getSpans(MarkwonConfiguration spanContext, RenderProps props) {
        switch (this.kind) {
            case 0:
                MarkwonTheme theme = spanContext.theme();
                String destination = CoreProps.LINK_DESTINATION.get(props);
                LinkResolver linkHandler = spanContext.linkResolver();
                return new LinkSpan(theme, destination, linkHandler);
            default:
                MarkwonTheme theme2 = spanContext.theme();
                String str = ImageProps.DESTINATION.get(props);
                Prop<ImageSize> styleProperty = ImageProps.IMAGE_SIZE;
                ImageSize linkStyle = props.get(styleProperty);
                // The drawable loads from the image destination through the configuration's loader
                // and is sized by its size resolver; an unset ImageSize prop is passed on as null.
                AsyncDrawable linkTarget = new AsyncDrawable(str, spanContext.asyncDrawableLoader(), spanContext.imageSizeResolver(), linkStyle);
                Prop<Boolean> flagProperty = ImageProps.REPLACEMENT_TEXT_IS_LINK;
                Object fallback = Boolean.FALSE;
                Object value = props.get(flagProperty);
                // A missing flag counts as false.
                boolean flag = (Boolean) (value != null ? value : fallback);
                // ALIGN_BOTTOM lines the drawable's bottom up with the bottom of the text line.
                return new AsyncDrawableSpan(theme2, linkTarget, AsyncDrawableSpan.ALIGN_BOTTOM, flag);
        }
    }
}
