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
    // A hidden section has no rows
    public boolean visible = true;

    public BaseRegionBinder(BaseAdapter2 host) {
        super(host);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    // Re-reads the row count after a change of visibility or data and redraws the host
    public void refresh() {
        notifyChanged();
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }
}
