/*
 * Paints a pinned country header over a RegionListAdapter list. One lazily inflated
 * CountryViewHolder is reused: for each visible child that has scrolled to or above the top, it is
 * bound to that child's country, or to the child's parent, and drawn at the top edge. Items with
 * flag 1 can be headers themselves, while items with flag 2 always fall back to their parent.
 */
package adapters;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch3.BitmaskHelper;
import com.soltator.elbevik.R;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
	public RegionListAdapter.CountryViewHolder stickyHolder;

	public StickyHeaderDecoration() {
	}

	/**
	 * Measures the header at the parent's exact width with free height and lays it out. It is then
	 * drawn shifted down by max(0, child top - header height). Callers pass only children with top
	 * <= 0, so the shift is 0. Example: child top -20 and header height 48 give max(0, -68) = 0.
	 * save and restore keep the translation off later drawing.
	 */
	public final void drawHeader(Canvas c, View child, View header, View parent) {
		c.save();

		int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		header.measure(widthSpec, heightSpec);

		int headerHeight = header.getMeasuredHeight();

		header.layout(0, 0, parent.getWidth(), headerHeight);
		c.translate(0, Math.max(0, child.getTop() - headerHeight));

		header.draw(c);

		c.restore();
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// Created once, on the first draw, and inflated against the list without being attached to
		// it.
		if (stickyHolder == null)
			stickyHolder = new RegionListAdapter.CountryViewHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_country, parent, false));

		for (int i = 0; i < parent.getChildCount(); i++) {
			View thisChild = parent.getChildAt(i);

			int itemPos = parent.getChildAdapterPosition(thisChild);

			// Stops at the first child that has no adapter position, such as one being removed, so
			// later children are not checked this frame.
			if (itemPos == RecyclerView.NO_POSITION)
				break;

			// The decoration works only with a RegionListAdapter; any other adapter fails this
			// cast.
			RegionListAdapter adapter = (RegionListAdapter) parent.getAdapter();
			RegionListAdapter.RegionItem item = adapter.getItem(itemPos);

			// Skip items that carry neither flag
			if (!BitmaskHelper.hasFlag(1, item.type) && !BitmaskHelper.hasFlag(2, item.type))
				continue;

			// A flag 1 item without flag 2 becomes its own header once it has regions (count > 0)
			// and its top reaches the list top. Every qualifying child draws at y 0, so the last
			// one drawn ends up on top.
			if (item.count > 0 && thisChild.getTop() <= 0 && !BitmaskHelper.hasFlag(2, item.type)) {
				RegionListAdapter.bindCountry(parent.getContext(), item, stickyHolder.regionsInView, stickyHolder.countView);
				drawHeader(c, thisChild, stickyHolder.itemView, parent);
			} else {
				// Check parent
				item = item.parent;

				if (item != null && item.count > 0 && thisChild.getTop() <= 0) {
					RegionListAdapter.bindCountry(parent.getContext(), item, stickyHolder.regionsInView, stickyHolder.countView);
					drawHeader(c, thisChild, stickyHolder.itemView, parent);
				}
			}
		}
	}
}
