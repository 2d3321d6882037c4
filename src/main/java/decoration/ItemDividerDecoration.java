/*
 * Reserves a strip at the bottom of every row in getItemOffsets, then paints the divider into that
 * strip in onDraw, so both methods must use the same drawable height. Without a divider, or
 * without a layout manager, nothing is drawn.
 */
package decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a horizontal divider below every row of a vertical list. The divider starts as the
 * theme's listDivider (when a context is given) and can be replaced with setDivider; each row is
 * offset by the divider's height so the divider never overlaps the next row.
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Reused for every child on each draw, so drawing allocates no rectangles.
     */
    protected final Rect bounds = new Rect();
    protected Drawable divider;

    public ItemDividerDecoration(Context context) {
        // With a null context the divider stays null: no offsets and no drawing until setDivider
        // supplies one.
        if (context != null) {
            // The TypedArray is released right after the drawable is read, as the platform
            // requires.
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            divider = a.getDrawable(0);
            a.recycle();
        }
    }

    /**
     * Passing null turns the divider off; new offsets only apply on the next layout pass.
     */
    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Without a layout manager there are no laid-out rows to draw under.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        drawVertical(c, parent);
    }

    public void drawVertical(Canvas c, @NonNull RecyclerView parent) {
        // The save is paired with the restore below, so the clip set here does not leak into later
        // drawing.
        c.save();
        final int left;
        final int right;
        // With clip-to-padding, dividers span only the padded width and are clipped out of the
        // padding; otherwise they run the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The decorated bounds include the bottom offset from getItemOffsets, so their bottom
            // edge is the bottom of the reserved strip.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adds the row's translation so the divider follows rows moving in item animations.
            int bottom = bounds.bottom + Math.round(child.getTranslationY());
            // For example, a row ending at 200 with a 2-pixel divider has decorated bottom 202, so
            // the divider fills 200 to 202.
            int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom is offset, by the divider's height, or zero when there is no divider.
        outRect.set(0, 0, 0, divider == null ? 0 : divider.getIntrinsicHeight());
    }
}
