/*
 * Binds a list of purchase orders to rows, with an optional loading footer as the last row while
 * showLoading is true. Each order row shows the merchant logo and name, order id, club badge, a
 * nested thumbnail strip of its items and its total. OrderHistoryHelper.bindOrderView then fills
 * the rest of the row. The owner changes orders and showLoading directly and must notify the
 * adapter itself.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.PositionClickListener;
import app.locale.LocaleManager;
import app.market.OrderHistoryHelper;
import app.ui3.MultiClickListener;
import app.useranalysis.DisplayFormat;
import app.views.ViewInflater;
import com.soltator.helpers.BitmapColorHelper;
import com.soltator.jsonModels.OrderType;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.elbevik.R;
import com.soltator.views.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public final class OrderHistoryAdapter extends RecyclerView.Adapter {
	public final OrderHistoryOverviewFragment fragment;
	public final FragmentActivity activity;
	public final FragmentManager fragmentManager;

	public final List<PurchaseOrder> orders;

	/**
	 * Adds one extra position after the orders for the footer. Example: 5 orders with showLoading
	 * true gives 6 items, and position 5 is the footer.
	 */
	public boolean showLoading;

	public OrderHistoryAdapter(OrderHistoryOverviewFragment fragment, FragmentActivity activity, FragmentManager fragmentManager, ArrayList<PurchaseOrder> orders) {
		this.fragment = fragment;
		this.activity = activity;
		this.fragmentManager = fragmentManager;
		this.orders = orders;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The footer layout is still wrapped in OrderViewHolder. Any views whose ids it lacks come
		// back null from findViewById, which is fine because binding returns early for the footer.
		int layoutId = viewType == 0 ? R.layout.order_history_overview_item : R.layout.order_history_results_loading;

		View rowView = ViewInflater.inflate(parent, layoutId, parent, false);
		OrderViewHolder result = new OrderViewHolder(rowView);

		// Attached to footer rows as well as order rows.
		rowView.setOnLongClickListener(new CopyOrderIdListener(this, result));

		return result;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the last position, and only while showLoading is set, is type 1.
		return position == getItemCount() - 1 && showLoading ? 1 : 0;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holderToBind, int i) {
		OrderViewHolder holder = (OrderViewHolder) holderToBind;
		int itemViewType = getItemViewType(i);

		// Loading footer
		if (itemViewType == 1)
			return;

		// Clears state left over from the recycled row's earlier order, so no stale text or
		// buttons remain for values that are not set again below.
		holder.merchantLogo.setImageResource(R.drawable.thumbnail_placeholder_square);
		holder.actionButton.setVisibility(View.GONE);
		holder.vcButton.setVisibility(View.GONE);

		holder.dateText.setText("");
		holder.merchantName.setText("");
		holder.orderNumber.setText("");
		holder.statusText.setText("");
		holder.totalText.setText("");

		PurchaseOrder order = orders.get(i);

		// Cleared first so a row with a null or hidden merchant does not keep the earlier order's
		// click handler.
		holder.merchantLogo.setOnClickListener(null);
		holder.merchantName.setOnClickListener(null);

		if (order.merchant != null) {
			// The logo is requested only when the whole image chain is non-null; otherwise the
			// placeholder stays.
			if (order.merchant.image != null && order.merchant.image.variations != null && order.merchant.image.variations.medium_square != null) {
				RequestCreator requestCreator = Picasso.get().load(order.merchant.image.variations.medium_square);
				requestCreator.placeholder(R.drawable.thumbnail_placeholder_square);
				requestCreator.error(R.drawable.thumbnail_placeholder_square);
				requestCreator.noFade();
				requestCreator.fit();
				requestCreator.centerCrop();

				requestCreator.transform(BitmapColorHelper.getTransformations());
				requestCreator.into(holder.merchantLogo, null);
			}

			holder.merchantName.setText(order.merchant.getName());

			// Hidden merchants get no click handler on the logo or the name.
			if (!order.merchant.hidden) {
				final MultiClickListener listener = new MultiClickListener(11, this, order);
				holder.merchantLogo.setOnClickListener(listener);
				holder.merchantName.setOnClickListener(listener);
			}
		}

		holder.orderNumber.setText(activity.getString(R.string.order_id, order.id));

		int visibility = View.GONE;

		// Only CLUB orders show the wine club label; every other type, or a null type, hides it.
		if (OrderType.CLUB.equals(order.order_type))
			visibility = View.VISIBLE;

		holder.wineClubText.setVisibility(visibility);

		// A new item adapter is built on every bind, so the nested list always matches this
		// order's items.
		PurchaseItemsAdapter itemsAdapter = new PurchaseItemsAdapter(activity, order.items);
		// Stops the inner list from taking scroll gestures away from the outer order list.
		holder.itemsRecycler.setNestedScrollingEnabled(false);
		holder.itemsRecycler.setAdapter(itemsAdapter);

		// items_total_sum must be non-null here, because doubleValue is called on it directly.
		holder.totalText.setText(TextUtils.avgPriceFormatterWithZeroes(order.items_total_sum.doubleValue(), order.currency_code, LocaleManager.getInstance().getLocale()));

		PositionClickListener listener = new PositionClickListener(10, this, order);
		holder.detailsContainer.setOnClickListener(listener);

		// Runs after the resets and fields above, with the short display format, on the whole row
		// view.
		OrderHistoryHelper.bindOrderView(activity, order, false, holder.itemView, fragmentManager, DisplayFormat.SHORT);
	}

	@Override
	public int getItemCount() {
		// Orders plus one footer position while loading.
		return orders.size() + (showLoading ? 1 : 0);
	}

	public static final class OrderViewHolder extends RecyclerView.ViewHolder {
		public final ImageView merchantLogo;
		public final TextView dateText;
		public final TextView merchantName;
		public final TextView orderNumber;
		public final RecyclerView itemsRecycler;
		public final TextView totalText;
		public final TextView statusText;
		public final TextView actionButton;
		public final TextView vcButton;
		public final LinearLayout detailsContainer;
		public final TextView wineClubText;

		public OrderViewHolder(View rowView) {
			super(rowView);

			this.merchantLogo = (ImageView) rowView.findViewById(R.id.merchant_logo);
			ImageView statusImage = (ImageView) rowView.findViewById(R.id.order_status_image);
			this.dateText = (TextView) rowView.findViewById(R.id.order_history_date_text_view);
			this.merchantName = (TextView) rowView.findViewById(R.id.merchant_name_text_view);
			this.orderNumber = (TextView) rowView.findViewById(R.id.order_number_text_view);
			this.itemsRecycler = (RecyclerView) rowView.findViewById(R.id.order_history_item_recycler_view);
			this.totalText = (TextView) rowView.findViewById(R.id.total_amount_text_view);
			this.statusText = (TextView) rowView.findViewById(R.id.order_status_text_view);
			this.actionButton = (TextView) rowView.findViewById(R.id.action_button);
			this.vcButton = (TextView) rowView.findViewById(R.id.vc_button);
			this.detailsContainer = (LinearLayout) rowView.findViewById(R.id.show_order_details_container);
			this.wineClubText = (TextView) rowView.findViewById(R.id.wine_club);
		}
	}
}
