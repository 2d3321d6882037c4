/*
 * Supplies one tappable row, present only while expanded is true, and no rows otherwise. Binding
 * attaches a ShowAllClickListener for the supplied listener to the row's container.
 */
package app.search3;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import app.views.ViewInflater;

import soltator.web.app.R;

public final class ShowAllDelegate extends AdapterItem<RecyclerView.ViewHolder>{

	public static final int defaultPosition = 0;
	public final ShowAllListener listener;
	/**
	 * Flipping this changes getItemCount between 0 and 1, so the owning adapter has to be notified
	 * before the list shows the change.
	 */
	public boolean expanded;
	/** Whether the last results update asked the list to animate moved rows. */
	public boolean detectMoves;

	public ShowAllDelegate(BaseAdapter2 adapter, ShowAllListener listener) {
		super(adapter);
		this.listener = listener;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ShowAllViewHolder showAllHolder = (ShowAllViewHolder) holder;
		// A fresh listener is attached on each bind because RecyclerView reuses holders.
		showAllHolder.container.setOnClickListener(new ShowAllClickListener(listener));
	}

	@Override
	public final int getItemCount() {
		if (this.expanded)
			return 1;
		return 0;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container) {
		return new ShowAllViewHolder(container);
	}

	public interface ShowAllListener {

	}

	public static final class ShowAllViewHolder extends RecyclerView.ViewHolder {

		public final LinearLayout container;

		public ShowAllViewHolder(ViewGroup container) {
			super(ViewInflater.inflate(container, R.layout.show_all_filter, container, false));
			TextView showAllText = (TextView) itemView.findViewById(R.id.show_all_TextView);
			this.container = (LinearLayout) itemView.findViewById(R.id.show_all_placeholder);
		}
	}
}
