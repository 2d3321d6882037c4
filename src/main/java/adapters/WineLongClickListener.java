/*
 * Opens the reactions view for a long-pressed vintage row only when the owning band is "Promo
 * offers". The long press is always consumed by returning true, whatever the band.
 */
package adapters;

import android.view.View;

import app.viewholders.VintageViewHolder;

public final class WineLongClickListener implements View.OnLongClickListener {
	public final ExploreResultsAdapter owner;
	public final VintageViewHolder holder;

	public WineLongClickListener(ExploreResultsAdapter owner, VintageViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		if (owner.bandType != null) {
			if (owner.bandType.equals("Promo offers")) {
				owner.openReactions(holder.getAdapterPosition(), true);
			}
		}

		return true;
	}
}
