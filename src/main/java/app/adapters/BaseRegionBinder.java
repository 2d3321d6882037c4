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
    // A disabled (hidden) section has no rows
    public boolean enabled = true;

    public BaseRegionBinder(BaseAdapter2 host) {
        super(host);
    }

    public boolean isVisible() {
        return enabled;
    }

    public void setVisible(boolean visible) {
        this.enabled = visible;
    }

    // Re-reads the row count after a change of visibility or data and redraws the host
    public void refresh() {
        notifyChanged();
    }

    @Override
    public int getItemCount() {
        return enabled ? 1 : 0;
    }
}
