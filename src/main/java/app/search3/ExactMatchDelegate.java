/*
 * A single-row adapter item whose content is whatever match holds when the row is bound. A tap
 * builds the wine page intent for that wine at click time.
 */
package app.search3;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageDetailsIntentBuilder;

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import app.views.ViewInflater;
import vintagedialog.VintageDialog;

import soltator.web.app.R;

/**
 * The exact-match row of the search results: one wine whose name is the query, shown only while
 * match is set. A tap opens its wine page.
 */
public final class ExactMatchDelegate extends AdapterItem<RecyclerView.ViewHolder> {
	public final AppCompatActivity activity;
	public VintageDialog match;

	public ExactMatchDelegate(BaseAdapter2 adapter, AppCompatActivity activity) {
		super(adapter);
		this.activity = activity;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new CollapsedWineViewHolder(ViewInflater.inflate(parent, R.layout.search_collapsed_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The cast relies on onCreateViewHolder having made this holder.
		CollapsedWineViewHolder holder = (CollapsedWineViewHolder) viewHolder;
		// The click handler keeps this copy, so a tap opens the wine that was bound even if match
		// changes afterwards.
		final VintageDialog wine = this.match;
		// A match that has no wine object shows an empty name.
		holder.wineName.setText(wine.getWine() != null ? wine.getWine().getName() : null);
		holder.wineryName.setText(wine.getWineryName());
		holder.itemView.setOnClickListener(view -> {
			VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this.activity);
			builder.setVintageId(wine.getId());
			// The row's image is passed to the builder as its shared view.
			builder.sharedView = holder.wineImage;
			builder.fromScreen = ScanSource.GLOBAL_SEARCH;
			builder.launch();
		});
	}

	@Override
	public int getItemCount() {
		// While match is null the count is 0, so binding never reads a null match.
		return this.match == null ? 0 : 1;
	}
}
