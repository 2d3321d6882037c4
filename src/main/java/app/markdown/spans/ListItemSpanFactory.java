/*
 * Builds a Markwon list-item span: bullet items get a BulletListItemSpan at their nesting level,
 * and all other items get an OrderedListItemSpan labelled with their number.
 */
package app.markdown.spans;

import io.noties.markwon.RenderProps;

import render.SpanBuilder;
import render.SpanContext;

import io.noties.markwon.core.spans.BulletListItemSpan;
import io.noties.markwon.core.spans.OrderedListItemSpan;

import io.noties.markwon.core.CoreProps;

public final class ListItemSpanFactory implements SpanBuilder {
    @Override
    public final Object createSpan(SpanContext spanContext, RenderProps props) {
        Object obj;
        // Any type other than BULLET, an unset type included, takes the ordered branch.
        if (CoreProps.ListItemType.BULLET == CoreProps.LIST_ITEM_TYPE.get(props)) {
            obj = new BulletListItemSpan(spanContext.theme, CoreProps.BULLET_LIST_ITEM_LEVEL.get(props).intValue());
        } else {
            // Ordered items are labelled with their number, a dot and a no-break space.
            String num = String.valueOf(CoreProps.ORDERED_LIST_ITEM_NUMBER.get(props)).concat(".\u00a0");
            // For example, item number 3 gives the label "3." followed by a no-break space.
            obj = new OrderedListItemSpan(spanContext.theme, num);
        }
        return obj;
    }
}
