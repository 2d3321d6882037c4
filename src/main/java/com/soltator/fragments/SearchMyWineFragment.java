/*
 * Search list for the user's own wines inside a host that tracks long-pressed selections. The host
 * is taken from the attaching context, and any change in the list's scroll state clears the host's
 * selection.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * Fragment that shows controls for searching for wine.
 */
public class SearchMyWineFragment extends BaseSearchFragment {

    public SearchWineHost host;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The context must implement SearchWineHost; otherwise this cast throws a
        // ClassCastException during attach.
        host = (SearchWineHost) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        view = inflater.inflate(R.layout.search_my_wines_or_soltator_layout1, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.listView);
        RelativeLayout searchFlipper = view.findViewById(R.id.searchWine_flipper);
        TextView emptyTextView = view.findViewById(R.id.no_wine_match_TextView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Called on each change of scroll state, such as the start of a drag, settling or
                // becoming idle, so a selection is cleared as soon as the user starts to scroll.
                super.onScrollStateChanged(recyclerView, newState);
                List selectedItems = host.getSelectedWines();
                // The reset only runs when getSelectedWines returns a non-empty list; a null or
                // empty list needs no clearing.
                if (selectedItems != null && selectedItems.size() > 0) {
                    host.resetLongPressedItems(null);
                }
            }

        });

        return view;
    }

    /**
     * Host for setting selected wines.
     */
    public interface SearchWineHost {
        void resetLongPressedItems(View view);

        ArrayList getSelectedWines();
    }
}
