/*
 * Tracks the span currently selected in a text view and, when that selection is cleared, redraws a
 * layout-sized rectangle at (x, y).
 */
package app.media;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

public final class SpanTouchHelper {

    public final View view;

    public Layout layout;

    public Selectable selected;

    public float x;
    public float y;

    /**
     * layout starts null and must be assigned before invalidateSelection runs, or the width lookup
     * fails.
     */
    public SpanTouchHelper(TextView view) {

        this.view = view;
        this.layout = null;
    }

    public final void clearSelection() {

        final Selectable selected = this.selected;
        if (selected != null && selected.isSelected()) {
            selected.setSelected(false);
            this.selected = null;
            invalidateSelection();
        }
    }

    public final void invalidateSelection() {

        // Coordinates are truncated, not rounded: x 10.7 and y 20.2 with a 300 by 40 layout
        // invalidate (10, 20, 310, 60).
        int left = (int) x;
        int top = (int) y;
        int right = left + layout.getWidth();
        int bottom = top + layout.getHeight();
        view.invalidate(left, top, right, bottom);
    }
}
