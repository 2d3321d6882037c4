/*
 * Adds exactly one title row to a BaseAdapter2 list, showing a string resource fixed at
 * construction.
 */
package app.search3;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import app.views.ViewInflater;

import soltator.web.app.R;

public final class SortFilterTitleDelegate extends AdapterItem<RecyclerView.ViewHolder>{

	/**
	 * Passed to TextView.setText(int), so it must be a string resource id.
	 */
	public final int titleRes;

	public SortFilterTitleDelegate(BaseAdapter2 parent, int titleRes) {
		super(parent);
		this.titleRes = titleRes;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((TitleViewHolder) holder).titleView.setText(this.titleRes);
	}

	@Override
	public final int getItemCount() {
		// Constant, so the title row is present whatever else the adapter holds.
		return 1;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new TitleViewHolder(parent);
	}

	public static final class TitleViewHolder extends RecyclerView.ViewHolder {

		public final TextView titleView;
		public TitleViewHolder(ViewGroup container) {
			super(ViewInflater.inflate(container, R.layout.sort_filter_title, container, false));
			this.titleView = (TextView) itemView.findViewById(R.id.sort_filter_title);
		}
	}
}
