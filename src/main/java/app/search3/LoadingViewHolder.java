package app.search3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor is protected on a final class, so only this package creates it.
 */
public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    /**
     * Creates the view holder for the loading indicator
     *
     * @param itemView the {@link View} for the item
     */
    protected LoadingViewHolder(final View itemView) {
        //We will never bind to this viewholder. It is loading indicator.
        super(itemView);
    }
}
