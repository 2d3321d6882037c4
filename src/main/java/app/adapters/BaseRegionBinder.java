package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterItem;
import adapters.BaseAdapter2;

/**
 * A section of one row on a detail page. Subclasses that show a list override getItemCount.
 */
public abstract class BaseRegionBinder extends AdapterItem<RecyclerView.ViewHolder> {
    // Whether the section shows its header; sections that draw their own top set it to false
    public boolean mShowHeader = true;

    public BaseRegionBinder(BaseAdapter2 host) {
        super(host);
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
