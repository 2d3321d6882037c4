package app.adapters;

import android.view.View;

/** Opens the style page from the card's details area, description collapsed. */
public final class DetailsClickListener implements View.OnClickListener {
    public final WineStyleAdapter adapter;
    public final WineStyleAdapter.WineStyleViewHolder holder;

    public DetailsClickListener(WineStyleAdapter adapter, WineStyleAdapter.WineStyleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        WineStyleAdapter.openStylePage(adapter, false);
    }
}
