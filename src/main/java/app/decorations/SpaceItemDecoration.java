/*
 * Converts a dp gap to pixels once, then has RecyclerView offset every item except the first by
 * that many pixels on its left edge.
 */
package app.decorations;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Puts a fixed gap, given in dp, between neighbouring items of a horizontal list. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacePx;

    public SpaceItemDecoration(Context context, int spaceDp) {
        // Rounded to whole pixels: at density 2.75, a spaceDp of 8 gives 22 px.
        spacePx = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0, and NO_POSITION (-1) for a view without an adapter position, get no offset,
        // so the first item sits flush with the list's start.
        outRect.set(position > 0 ? spacePx : 0, 0, 0, 0);
    }
}
