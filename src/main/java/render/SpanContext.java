package render;

import io.noties.markwon.LinkResolver;

import io.noties.markwon.core.MarkwonTheme;

/**
 * What a {@link SpanBuilder} needs to build spans: the theme, the handler that opens links, and
 * the link and span options.
 */
public final class SpanContext {
    public final MarkwonTheme theme;
    public final LinkResolver linkHandler;
    public final androidx.preference.c_2 linkOptions;
    public final androidx.preference.c_2 spanOptions;

    public SpanContext(MarkwonTheme theme, LinkResolver linkHandler, androidx.preference.c_2 linkOptions, androidx.preference.c_2 spanOptions) {
        this.theme = theme;
        this.linkHandler = linkHandler;
        this.linkOptions = linkOptions;
        this.spanOptions = spanOptions;
    }
}
