/*
 * A list section that shows one loading row while loading is true and none otherwise. setLoading
 * flips the flag and notifies an insert or removal at position 0, but only when the value actually
 * changes. Rows come from the loading layout and are never bound.
 */
package app.search3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterItem;
import adapters.BaseAdapter2;

import java.util.concurrent.atomic.AtomicBoolean;

import soltator.web.app.R;

public final class LoadingFooterAdapter extends AdapterItem<RecyclerView.ViewHolder> {
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public final Context context;

    /**
     * Create an AdapterItem and set parent adapter. This will be used for notifyItemInserted etc.
     *
     * @param parent The parent adapter for this item
     */
    public LoadingFooterAdapter(BaseAdapter2 parent, Context context) {
        super(parent);
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public final int getItemCount() {
        // The count follows the flag, so it is always 0 or 1.
        return loading.get() ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LoadingViewHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.explore_results_loading, parent, false)
        );
    }

    public final void setLoading(boolean flag) {
        synchronized (this) {
            if (flag) synchronized (this) {
                // compareAndSet makes repeated calls idempotent: setLoading(true) twice gives one
                // insert, and setLoading(false) while not loading gives no removal.
                if (loading.compareAndSet(false, true)) {
                    notifyItemInserted(0);
                }
            }
            else synchronized (this) {
                if (loading.compareAndSet(true, false)) {
                    notifyItemRemoved(0);
                }
            }
        }
    }
}
