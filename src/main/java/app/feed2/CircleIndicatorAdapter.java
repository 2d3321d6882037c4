/*
 * Draws a row of indicatorCount dots by setting each inflated item's background; a dot's look
 * depends only on whether its position equals selectedPosition.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Page indicator: one dot per page, drawn as the background of the item layout. The dot at
 * selectedPosition gets the selected drawable; callers set selectedPosition and notify.
 */
public final class CircleIndicatorAdapter extends RecyclerView.Adapter<CircleIndicatorAdapter.DotHolder> {
    public final int itemLayout;
    public final int selectedDrawable;
    public final int defaultDrawable;
    public final int indicatorCount;
    /**
     * Starts at 0, so the first dot is selected until a caller changes it; a value outside 0 to
     * indicatorCount-1 leaves every dot unselected.
     */
    public int selectedPosition;

    public CircleIndicatorAdapter(int itemLayout, int selectedDrawable, int defaultDrawable, int indicatorCount) {
        this.itemLayout = itemLayout;
        this.selectedDrawable = selectedDrawable;
        this.defaultDrawable = defaultDrawable;
        this.indicatorCount = indicatorCount;
    }

    @NonNull
    @Override
    public DotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DotHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DotHolder holder, int position) {
        // With indicatorCount 3 and selectedPosition 1, dots 0 and 2 get defaultDrawable and dot 1
        // gets selectedDrawable.
        holder.itemView.setBackgroundResource(position == selectedPosition ? selectedDrawable : defaultDrawable);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at construction; changing the number of pages needs a new adapter.
        return indicatorCount;
    }

    static final class DotHolder extends RecyclerView.ViewHolder {
        DotHolder(View itemView) {
            super(itemView);
        }
    }
}
