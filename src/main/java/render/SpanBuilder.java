package render;

import androidx.appcompat.app.w_2;

/**
 * Builds the span (or spans) for one markdown node, from the render context and the node's props.
 */
public interface SpanBuilder {
    Object createSpan(SpanContext spanContext, w_2 props);
}
