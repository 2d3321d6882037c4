package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter made of sections ({@link AdapterItem}s). Each view type names one
 * section, which creates the holders of that type and binds them at its own positions.
 */
public abstract class BaseAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract AdapterItem getAdapterForViewType(int viewType);

    // Adapter position of the given section's row
    public abstract int positionOf(AdapterItem section, int sectionPosition);

    // Position of the row within the section that owns it
    public abstract int getSectionPosition(int position);

    // Index of the row's item within its section, as the section's lists count it
    public int toItemIndex(int position) {
        return getSectionPosition(position);
    }

    // The list this adapter is attached to, or null while detached
    public RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getAdapterForViewType(viewType).onCreateViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getAdapterForViewType(holder.getItemViewType()).onBindViewHolder(holder, getSectionPosition(position));
    }
}
