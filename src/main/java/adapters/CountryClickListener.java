package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A tap on a country row scrolls that country's header to the top of the list. */
public final class CountryClickListener implements View.OnClickListener {
    public final RegionListAdapter adapter;
    public final RegionListAdapter.CountryViewHolder holder;

    public CountryClickListener(RegionListAdapter adapter, RegionListAdapter.CountryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        RecyclerView list = adapter.recyclerView;
        if (position == RecyclerView.NO_POSITION || list == null || list.getLayoutManager() == null) {
            return;
        }
        // The scroller snaps to start, so the tapped country ends up as the first row.
        adapter.formatter.setTargetPosition(position);
        list.getLayoutManager().startSmoothScroll(adapter.formatter);
    }
}
