package app.adapters;

import android.view.View;

/** Opens the style page with its description expanded, from the short description page. */
public final class RatingOneClickListener implements View.OnClickListener {
    public final WineStyleAdapter adapter;

    public RatingOneClickListener(WineStyleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        WineStyleAdapter.openStylePage(adapter, true);
    }
}
