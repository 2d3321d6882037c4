package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a {@link BaseAdapter2}: it owns a run of consecutive rows, creates and binds
 * their holders, and reports changes to the host in its own (section-local) positions.
 */
public abstract class AdapterItem<VH extends RecyclerView.ViewHolder> {
    public final BaseAdapter2 host;

    public AdapterItem(BaseAdapter2 host) {
        this.host = host;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract int getItemCount();

    /** The kind of this section's rows, for sections whose rows come in several kinds; 0 when one. */
    public int getItemViewType() {
        return 0;
    }

    // The row count may have changed, so the whole host is refreshed.
    public final void notifyChanged() {
        host.notifyDataSetChanged();
    }

    /** Redraws the section after its data changed (the short name callers use). */
    public final void u() {
        notifyChanged();
    }

    /** Redraws the section's first row (e.g. a header section's only row) after its data changed. */
    public final void y() {
        notifyItemChanged(0);
    }

    /** Shows the section again after it was enabled or disabled: its rows come or go. */
    public void refresh() {
        host.notifyDataSetChanged();
    }

    public final void notifyItemChanged(int position) {
        host.notifyItemChanged(host.positionOf(this, position));
    }

    public final void notifyItemInserted(int position) {
        host.notifyItemInserted(host.positionOf(this, position));
    }

    public final void notifyItemRemoved(int position) {
        host.notifyItemRemoved(host.positionOf(this, position));
    }

    public final void notifyItemRangeInserted(int position, int count) {
        host.notifyItemRangeInserted(host.positionOf(this, position), count);
    }
}
