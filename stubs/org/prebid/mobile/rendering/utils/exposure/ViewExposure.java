// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): how much of a view is on screen.
package org.prebid.mobile.rendering.utils.exposure;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a visible share and rectangles and renders them as exposure JSON: exposedPercentage is
 * share times 100, so 0.5 gives 50.0; no occlusions give null, a null visible rectangle zeros.
 */
public class ViewExposure {
    /** The visible share, 0 to 1. */
    public final float a;
    private final Rect visibleRectangle;
    private final List<Rect> occlusionRectangles;

    public ViewExposure() {
        this(0f, null, null);
    }

    public ViewExposure(float exposurePercentage, Rect visibleRectangle, List<Rect> occlusionRectangles) {
        this.a = exposurePercentage;
        this.visibleRectangle = visibleRectangle;
        this.occlusionRectangles = occlusionRectangles != null ? occlusionRectangles : new ArrayList<>();
    }

    /** The MRAID exposure JSON. */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{\"exposedPercentage\":").append(a * 100f).append(",\"visibleRectangle\":");
        appendRect(builder, visibleRectangle);
        builder.append(",\"occlusionRectangles\":");
        if (occlusionRectangles.isEmpty()) {
            builder.append("null");
        } else {
            builder.append('[');
            for (int i = 0; i < occlusionRectangles.size(); i++) {
                if (i > 0) {
                    builder.append(',');
                }
                appendRect(builder, occlusionRectangles.get(i));
            }
            builder.append(']');
        }
        return builder.append('}').toString();
    }

    private static void appendRect(StringBuilder builder, Rect rect) {
        if (rect == null) {
            builder.append("{\"x\":0,\"y\":0,\"width\":0,\"height\":0}");
        } else {
            builder.append("{\"x\":").append(rect.left).append(",\"y\":").append(rect.top)
                    .append(",\"width\":").append(rect.width()).append(",\"height\":").append(rect.height()).append('}');
        }
    }
}
