/*
 * A list section that holds a single loading row, using a stardust layout, while showLoading is
 * true, and no rows otherwise.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.StardustTextureView;

import adapters.AdapterItem;
import app.views.ViewInflater;
import soltator.web.app.R;

public final class LoadingAdapter extends AdapterItem {
    /**
     * Starts true, so the loading row shows from creation. Callers change the flag and then call
     * updateItems.
     */
    public boolean showLoading;

    public LoadingAdapter(final adapters.BaseAdapter2 adapter) {
        super(adapter);

        this.showLoading = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
        return new LoadingViewHolder(ViewInflater.inflate(viewGroup, R.layout.binder_stardust_loading, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        // Binding does nothing, because the loading row has no per-position data.
        final LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
    }

    /** showLoading changed: the row is added or removed. */
    public void updateItems() {
        notifyChanged();
    }

    @Override
    public int getItemCount() {
        // The count follows the flag on every call, so a change only reaches the list after a
        // notification.
        return this.showLoading ? 1 : 0;
    }

    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(final View itemView) {
            super(itemView);

            final StardustTextureView stardustView = (StardustTextureView) itemView.findViewById(R.id.chip_group_stardust);
        }
    }
}
