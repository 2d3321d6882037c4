/*
 * Lists DishListRow items in a ListView using the same delegation as the followers list. Each row
 * inflates or reuses its own view, reports its layout resource id as its view type and decides
 * whether it is enabled. The view type count is kept in a field set to 2 in the constructor.
 */
package app.feed2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.ui.dishsearch.DishListRow;

import java.util.ArrayList;

import soltator.web.app.R;

public final class PeopleIFollowAdapter extends ArrayAdapter<DishListRow> {
    public final LayoutInflater inflater;
    /**
     * Fixed at 2 in the constructor and returned unchanged by getViewTypeCount.
     */
    public final int viewTypeCount;

    public PeopleIFollowAdapter(Context context, ArrayList<DishListRow> arrayList) {
        super(context, R.layout.people_i_follow_item, arrayList);
        this.viewTypeCount = 2;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getItemViewType(int i) {
        return getItem(i).getLayoutResId();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // The row builds or reuses the view from the recycled view it is given.
        return getItem(i).inflateView(this.inflater, view, viewGroup);
    }

    @Override
    public final int getViewTypeCount() {
        return this.viewTypeCount;
    }

    @Override
    public final boolean isEnabled(int i) {
        return getItem(i).isEnabled();
    }
}
