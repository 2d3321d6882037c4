package app.adapters;

import android.view.View;

/** Opens the style page with its description expanded, from the facts page's description. */
public final class DescriptionClickListener implements View.OnClickListener {
    public final WineStyleAdapter adapter;

    public DescriptionClickListener(WineStyleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        WineStyleAdapter.openStylePage(adapter, true);
    }
}
