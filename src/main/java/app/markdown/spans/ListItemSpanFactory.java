package app.markdown.spans;

import androidx.appcompat.app.w_2;

import render.SpanBuilder;
import render.SpanContext;

import spans.BulletItemSpan;
import spans.NumberedItemSpan;

import styling.SpanProperties;

public final class ListItemSpanFactory implements SpanBuilder {
    @Override // render.SpanBuilder
    public final Object createSpan(SpanContext spanContext, w_2 props) {
        Object obj;
        // Any kind other than BULLET, a missing one included, falls to the numbered branch.
        if (SpanProperties.ListItemKind.BULLET == SpanProperties.LIST_ITEM_TYPE.get(props)) {
            obj = new BulletItemSpan(spanContext.theme, SpanProperties.BULLET_LEVEL.get(props).intValue());
        } else {
            // Ordered items are labelled with their number, a dot and a no-break space.
            String num = String.valueOf(SpanProperties.ORDERED_NUMBER.get(props)).concat(".\u00a0");
            // Number 3 gives the label "3." plus a no-break space. A missing number gives "null.".
            obj = new NumberedItemSpan(spanContext.theme, num);
        }
        return obj;
    }
}
