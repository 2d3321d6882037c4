package app.adapters;

import android.view.View;
import android.widget.TextView;

/**
 * A click on a description card opens the whole text when it is cut to the card's first lines
 * (the layout's maxLines), and cuts it back on the next click.
 */
public final class ItemClickListener implements View.OnClickListener {
	/** The card's line count while collapsed, as in wine_description_card_layout. */
	public static final int COLLAPSED_LINES = 4;

	public final WineDescriptionDelegate delegate;
	public final WineDescriptionDelegate.DescriptionViewHolder holder;

	public ItemClickListener(WineDescriptionDelegate delegate, WineDescriptionDelegate.DescriptionViewHolder holder) {
		this.delegate = delegate;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		TextView description = holder.descriptionView;
		description.setMaxLines(description.getMaxLines() == COLLAPSED_LINES ? Integer.MAX_VALUE : COLLAPSED_LINES);
	}
}
