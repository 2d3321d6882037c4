/*
 * Builds and fills a description card for a BaseAdapter2-driven RecyclerView. onCreateViewHolder
 * inflates wine_description_card_layout, sets a click listener on the whole card and, only when
 * showTranslate is true, shows the translate view and wires it. onBindViewHolder then writes the
 * current description string into the card. description is mutable and read at bind time, so
 * assigning a new value changes what the next bind shows.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.views.ViewInflater;
import adapters.BaseAdapter2;
import soltator.web.app.R;

public final class WineDescriptionDelegate extends BaseRegionBinder {

	public final FragmentActivity activity;
	public final boolean showTranslate;
	public String description;

	public WineDescriptionDelegate(BaseAdapter2 baseAdapter,
			AppCompatActivity activity, String description, boolean showTranslate) {
		super(baseAdapter);
		this.activity = activity;
		this.description = description;
		this.showTranslate = showTranslate;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast assumes the holder came from onCreateViewHolder below; any other holder type
		// throws ClassCastException.
		DescriptionViewHolder descriptionViewHolder = (DescriptionViewHolder) holder;
		descriptionViewHolder.descriptionView.setText(description);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		View itemView = ViewInflater.inflate(parent, R.layout.wine_description_card_layout, parent, false);
		DescriptionViewHolder descriptionViewHolder = new DescriptionViewHolder(itemView);
		descriptionViewHolder.itemView.setOnClickListener(new ItemClickListener(this, descriptionViewHolder));
		TextView translate = descriptionViewHolder.translateView;
		// Hidden first, so the translate view stays gone whatever visibility the layout itself
		// declares.
		translate.setVisibility(View.GONE);
		if (showTranslate) {
			translate.setVisibility(View.VISIBLE);
			translate.setOnClickListener(new TranslateClickListener(this));
		}
		return descriptionViewHolder;
	}

	public static final class DescriptionViewHolder extends RecyclerView.ViewHolder {
		public final TextView descriptionView;
		public final TextView translateView;

		public DescriptionViewHolder(View itemView) {
			super(itemView);
			this.descriptionView = itemView.findViewById(R.id.wine_description_text);
			this.translateView = itemView.findViewById(R.id.translate);
		}
	}
}
