/*
 * Lets one ListView mix rows of different kinds by delegating each row's view type, enabled state
 * and view building to its RowItem. The adapter itself holds only the inflater that each RowItem
 * uses to build its view.
 */
package app.feed2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import app.toplists.RowItem;

public final class MultiTypeArrayAdapter extends ArrayAdapter<RowItem> {
    public final LayoutInflater inflater;

    public MultiTypeArrayAdapter(final Context context) {
        super(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getViewTypeCount() {
        // One view type per RowType constant, so each row's getViewType must be in the range 0 to
        // that count minus 1, or ListView's view recycling breaks.
        return RowItem.RowType.values().length;
    }

    @Override
    public int getItemViewType(final int position) {
        return getItem(position).getViewType();
    }

    @Override
    public boolean isEnabled(final int position) {
        // Rows that report disabled cannot be selected or clicked in the list.
        return getItem(position).isEnabled();
    }

    @Override
    public View getView(final int position,
                        final View convertView,
                        final ViewGroup parent) {
        // The recycled convertView is passed through, and the RowItem decides whether it can reuse
        // it.
        return getItem(position).getView(inflater, convertView, parent);
    }
}
