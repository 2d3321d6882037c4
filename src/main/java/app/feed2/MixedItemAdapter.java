/*
 * Backs a ListView-style list of DishListRow items, where each row inflates its own view, supplies
 * its layout resource id as its view type and decides whether it is enabled. The
 * simple_list_item_1 layout given to ArrayAdapter is not used by getView, and exactly 5 view types
 * are declared.
 */
package app.feed2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.ui.dishsearch.DishListRow;

import java.util.ArrayList;

public final class MixedItemAdapter extends ArrayAdapter<DishListRow> {
    public final LayoutInflater inflater;

    public MixedItemAdapter(Context context, ArrayList items) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getItemViewType(int position) {
        DishListRow item = super.getItem(position);
        return item.getLayoutResId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DishListRow item = super.getItem(position);
        return item.inflateView(inflater, convertView, parent);
    }

    @Override
    public final int getViewTypeCount() {
        return 5;
    }

    @Override
    public final boolean isEnabled(int position) {
        DishListRow item = super.getItem(position);
        return item.isEnabled();
    }
}
