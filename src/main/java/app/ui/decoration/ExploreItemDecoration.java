package app.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts an even gap of {@code spacingDp} between items. In a grid the gap is split so that every
 * column keeps the same width and rows after the first get the gap above them; in a list the gap
 * goes before every item but the first, along the list's orientation.
 */
public class ExploreItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public ExploreItemDecoration(Context context, int spacingDp) {
        spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            int spanCount = grid.getSpanCount();
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int column = lp.getSpanIndex();
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + lp.getSpanSize()) * spacing / spanCount;
            if (grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) > 0) {
                outRect.top = spacing;
            }
        } else if (position > 0) {
            if (layoutManager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
                outRect.left = spacing;
            } else {
                outRect.top = spacing;
            }
        }
    }
}
