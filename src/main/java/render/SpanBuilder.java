package render;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

/**
 * Builds the span (or spans) for one markdown node, from the render context and the node's props.
 * As a Markwon {@link SpanFactory} it builds the context from the configuration it is given.
 */
public interface SpanBuilder extends SpanFactory {
    Object createSpan(SpanContext spanContext, RenderProps props);

    @Override
    default Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
        return createSpan(new SpanContext(configuration.theme(), configuration.linkResolver()), props);
    }
}
