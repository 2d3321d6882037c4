/*
 * Lists DishListRow items in a ListView, and each row inflates or reuses its own view and decides
 * whether it can be clicked. The adapter forwards getView, getItemViewType and isEnabled to the
 * row at that position. The view type is the row's layout resource id, and the view type count is
 * fixed at 2.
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

public final class FollowersAdapter extends ArrayAdapter<DishListRow> {
    public final LayoutInflater inflater;

    public FollowersAdapter(Context context, ArrayList<DishListRow> arrayList) {
        super(context, R.layout.followers_item, arrayList);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getItemViewType(int i) {
        return getItem(i).getLayoutResId();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // The row receives the recycled view and parent and returns the view to show.
        return getItem(i).inflateView(this.inflater, view, viewGroup);
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final boolean isEnabled(int i) {
        return getItem(i).isEnabled();
    }
}
