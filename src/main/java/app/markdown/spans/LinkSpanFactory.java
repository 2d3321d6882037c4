package app.markdown.spans;

import androidx.appcompat.app.w_2;

import io.noties.markwon.core.spans.LinkSpan;

import java.util.Map;

import links.LinkStyle;
import links.LinkTarget;
import links.LinkTargetSpan;

import io.noties.markwon.LinkResolver;
import io.noties.markwon.Prop;
import render.SpanBuilder;
import render.SpanContext;

import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.MarkwonTheme;

/**
 * The kind selects which span is built. Any value other than 0 takes the default branch.
 */
public class LinkSpanFactory implements SpanBuilder {
    public final int kind;

    public LinkSpanFactory(int i) {
        this.kind = i;
    }

    @Override // render.SpanBuilder
    public Object createSpan(SpanContext spanContext, w_2 props) {
        switch (this.kind) {
            case 0:
                MarkwonTheme theme = spanContext.theme;
                String destination = CoreProps.LINK_DESTINATION.get(props);
                LinkResolver linkHandler = spanContext.linkHandler;
                // Kind 0 builds a plain LinkSpan from the destination and the context's link
                // handler.
                return new LinkSpan(theme, destination, linkHandler);
            default:
                MarkwonTheme theme2 = spanContext.theme;
                String str = (String) androidx.preference.c_2.a.get(props);
                Prop styleProperty = androidx.preference.c_2.c;
                // The style is read straight from the props map, so it is null when unset.
                LinkStyle linkStyle = (LinkStyle) ((Map) props.c).get(styleProperty);
                androidx.preference.c_2 linkOptions = spanContext.linkOptions;
                androidx.preference.c_2 spanOptions = spanContext.spanOptions;
                LinkTarget linkTarget = new LinkTarget(str, linkOptions, spanOptions, linkStyle);
                Prop flagProperty = androidx.preference.c_2.b;
                Object fallback = Boolean.FALSE;
                // A value stored under the flag key must be a Boolean, or the cast below throws
                // ClassCastException.
                Object value = ((Map) props.c).get(flagProperty);
                // A missing flag counts as false.
                boolean flag = (Boolean) (value != null ? value : fallback);
                return new LinkTargetSpan(theme2, linkTarget, flag);
        }
    }
}
