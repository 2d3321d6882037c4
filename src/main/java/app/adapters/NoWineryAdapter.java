/*
 * Shows one static "no winery" card: the layout is inflated and its add button hidden when the
 * holder is created, and binding sets nothing, so every bound row looks the same.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.views.ViewInflater;

import soltator.web.app.R;

public final class NoWineryAdapter extends BaseRegionBinder {
    protected NoWineryAdapter() {
        super(null);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NoWineryViewHolder holder = (NoWineryViewHolder) viewHolder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = ViewInflater.inflate(viewGroup, R.layout.no_winery_card_layout, viewGroup, false);
        return new NoWineryViewHolder(view);
    }

    public static final class NoWineryViewHolder extends RecyclerView.ViewHolder {
        public NoWineryViewHolder(View itemView) {
            super(itemView);
            // Hidden once at creation, since binding never touches this view.
            itemView.findViewById(R.id.no_winery_add).setVisibility(View.GONE);
        }
    }
}
