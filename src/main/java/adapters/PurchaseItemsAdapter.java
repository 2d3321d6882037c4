/*
 * Adapts a list of purchase items to the bottle thumbnail strip. Images come from
 * OrderHistoryHelper, and each bound slot gets a click listener on its image.
 */
package adapters;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.feed2.ActionClickListener;
import app.market.OrderHistoryHelper;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.Date;
import java.util.List;

public final class PurchaseItemsAdapter extends BottleAdapter {
	public static final int defaultViewType = 0;

	public final List<PurchaseItem> items;

	public PurchaseItemsAdapter(FragmentActivity activity, List<PurchaseItem> items) {
		super(activity);

		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Uri getImageUri(int position) {
		return OrderHistoryHelper.getItemImageUri(items.get(position));
	}

	/**
	 * Returns the item's stored bottleCount unchanged.
	 */
	@Override
	public int getBottleCount(int position) {
		PurchaseItem item = items.get(position);
		Date limitDate = OrderHistoryHelper.cutoffDate;

		int result = item.bottleCount;

		return result;
	}

	@Override
	public VintageBackend getVintage(int position) {
		return items.get(position).vintage;
	}

	@Override
	public void bindExtras() {
		// No extras
	}

	@Override
	public void onBindViewHolder(BottleViewHolder holder, int i) {
		// Base binding runs first to reset the holder and load the image. The listener is attached
		// afterwards, including on the "+N" overflow tile in slot 3.
		super.onBindViewHolder(holder, i);

		final ActionClickListener listener = new ActionClickListener(8, this, holder);
		holder.bottleImage.setOnClickListener(listener);
	}
}
