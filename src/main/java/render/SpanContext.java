package render;

import io.noties.markwon.LinkResolver;

import io.noties.markwon.core.MarkwonTheme;

/**
 * What a {@link SpanBuilder} needs to build spans: the theme and the handler that opens links.
 */
public final class SpanContext {
    public final MarkwonTheme theme;
    public final LinkResolver linkHandler;

    public SpanContext(MarkwonTheme theme, LinkResolver linkHandler) {
        this.theme = theme;
        this.linkHandler = linkHandler;
    }
}
