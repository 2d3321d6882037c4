/*
 * Shows filter entries as checkable RecyclerView rows, one row per entry. Two lists are held,
 * allItems and otherItems, and visibleItems points at one of them; the constructor and
 * SwitchCheckListener swap it and copy each entry's checked flag across by key, so a choice made
 * in one list survives the switch. Rows stay collapsed to three until showAll is set, and
 * setVisibleRange announces the added rows when expanding.
 */
package binder;

import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.h_2;
import com.soltator.helpers.TextAndDateUtils;

import java.util.ArrayList;
import java.util.List;

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import feed.FilterEntry;
import app.feed2.WineListAdapter;
import app.useranalysis.FilterKind;
import app.views.ViewInflater;
import soltator.web.app.R;

public final class ItemsBinder extends AdapterItem {
    public static final int DEFAULT_INDEX;

    public final BaseAdapter2 owner;
    public final List<FilterEntry> allItems;
    public final List<FilterEntry> otherItems;
    /**
     * Aliases allItems or otherItems rather than copying them, so a changed checked flag lands in
     * the list currently shown.
     */
    public List<FilterEntry> visibleItems;
    /**
     * Starts false, so getItemCount caps the rows at three until this is set.
     */
    public boolean showAll;
    public final boolean hasDivider;
    /**
     * Starts false, which the constructor's comparison below relies on.
     */
    public boolean checkedState;
    public final FilterKind itemClickHandler;
    /**
     * Icon height in dp; null leaves the icon at WRAP_CONTENT.
     */
    public Integer itemHeightDp;

    static {
        DEFAULT_INDEX = 0;
    }

    public ItemsBinder(BaseAdapter2 owner, final ArrayList<FilterEntry> allItems, final ArrayList<FilterEntry> otherItems,
                       boolean hasDivider, FilterKind itemClickHandler, boolean checkedState) {
        super(owner);
        this.owner = owner;
        this.allItems = allItems;
        this.visibleItems = allItems;
        this.otherItems = otherItems;
        this.hasDivider = hasDivider;
        this.itemClickHandler = itemClickHandler;

        // A checked state shows the other list, carrying over the checked flags
        if (this.checkedState != checkedState) {
            this.checkedState = checkedState;

            if (checkedState) {
                visibleItems = otherItems;
                copyCheckedState(allItems, otherItems);
            } else {
                visibleItems = allItems;
                copyCheckedState(otherItems, allItems);
            }
            notifyChanged();
        }
    }

    // Copies each entry's checked flag onto the entry with the same key in the target list
    public static void copyCheckedState(List<FilterEntry> from, List<FilterEntry> to) {
        for (FilterEntry f : from) {
            for (FilterEntry t : to) {
                if (f.key.equals(t.key)) {
                    t.checked = f.checked;
                    break;
                }
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        ItemHolder holder = (ItemHolder) holder2;
        final FilterEntry f = visibleItems.get(position);

        // The first row has no divider, so dividers appear only between rows.
        holder.divider.setVisibility(position > 0 ? View.VISIBLE : View.GONE);

        // A positive count is appended in parentheses inside a font tag coloured from
        // R.color.smoke_backdrop and rendered as HTML; a count of zero or less shows the bare
        // label.
        if (f.count > 0) {
            holder.text.setText(Html.fromHtml(h_2.c(f.label, " <font color=")
                    .append(TextAndDateUtils.getHexString(holder.itemView.getContext(), R.color.smoke_backdrop)).append(">(")
                    .append(f.count).append(")</font>").toString()));
        } else {
            holder.text.setText(f.label);
        }

        // A drawable takes precedence over a resource id. With neither set, the image view is
        // cleared.
        if (f.icon != null) {
            holder.icon.setImageDrawable(f.icon);
        } else if (f.iconRes != null) {
            holder.icon.setImageResource(f.iconRes);
        } else {
            holder.icon.setImageDrawable(null);
        }
        // The dp height is converted to pixels with the screen density, so 24 dp at density 2.0
        // gives 48 px; it is set on every bind, including back to WRAP_CONTENT, because holders
        // are recycled.
        holder.icon.getLayoutParams().height = itemHeightDp != null
                ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemHeightDp, holder.itemView.getContext().getResources().getDisplayMetrics())
                : ViewGroup.LayoutParams.WRAP_CONTENT;

        // The checked mark comes from the entry, so a changed flag shows on the next bind.
        holder.text.setChecked(f.checked);
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView text;
        public final ImageView icon;
        public final View divider;
        
        public ItemHolder(View v) {
            super(v);
            text = (CheckedTextView) v.findViewById(android.R.id.text1);
            icon = (ImageView) v.findViewById(com.facebook.R.id.icon);
            divider = v.findViewById(R.id.divider);
        }
    }

    // Collapsed lists show at most three entries
    @Override
    public final int getItemCount() {
        if (showAll) {
            return visibleItems.size();
        }
        int size = visibleItems.size();
        int viewType = WineListAdapter.VIEW_TYPE_DEFAULT;
        // With five entries and showAll false this returns 3; with two entries it returns 2.
        return Math.min(size, 3);
    }

    /** Reports the rows from start on, count of them, as newly shown after expanding. */
    public final void setVisibleRange(int start, int count) {
        // A count of zero or less reports nothing.
        if (count > 0) {
            notifyItemRangeInserted(start, count);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder holder = new ItemHolder(ViewInflater.inflate(parent, R.layout.binder_element, parent, false));
        // The click listener is attached once, when the holder is created, so rebinding a recycled
        // holder keeps it; it is given this binder and the holder.
        holder.itemView.setOnClickListener(new com.google.android.exoplayer2.ui.i_2(5, this, holder));
        return holder;
    }
}
