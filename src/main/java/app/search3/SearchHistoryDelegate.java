/*
 * Renders search shortcuts, one row per term with a shared icon, taken either from saved search
 * history or from a fixed array of popular terms. Each row gets a HistoryClickListener carrying
 * its text. Which constructor ran also sets the static sourceLabel that those listeners report.
 */
package app.search3;

import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineSearchHistory;

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import app.views.ViewInflater;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public final class SearchHistoryDelegate extends AdapterItem<RecyclerView.ViewHolder> {

	public final HistoryListener listener;
	public final int iconRes;
	public List<WineSearchHistory> history = new ArrayList<>();
	public String[] popularTerms;
	public boolean hasMore = true;
	/**
	 * This is static, so all delegates share it and the last constructor to run decides the label.
	 */
	public static String sourceLabel;

	public SearchHistoryDelegate(BaseAdapter2 parent, HistoryListener listener, String[] popularTerms, Integer iconRes) {
		super(parent);
		// The Integer is unboxed into an int field, so a null icon throws here.
		this.iconRes = iconRes;
		this.popularTerms = popularTerms;
		sourceLabel = "Popular";
		this.listener = listener;
	}

	public SearchHistoryDelegate(BaseAdapter2 parent, HistoryListener listener, List<WineSearchHistory> history, Integer iconRes) {
		super(parent);
		this.iconRes = iconRes;
		this.history = history;
		this.listener = listener;
		sourceLabel = "Recent";
		// Example: five entries give false, so getItemCount shows only three rows; three or fewer
		// give true.
		hasMore = history.size() <= 3;
	}

	@Override
	public final int getItemCount() {
		// Non-empty history wins; popular terms are used only when history is empty, and a null
		// array gives no rows.
		if (!history.isEmpty()) {
			if (history.size() > 3 && !hasMore)
				return 3;
			else
				return history.size();
		} else if (popularTerms != null)
			return popularTerms.length;
		return 0;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container) {
		return new HistoryViewHolder(container);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		final HistoryViewHolder historyHolder = (HistoryViewHolder) holder;

		if (!history.isEmpty()) {
			final String currTerm = history.get(position).getText();
			final Integer icon = iconRes;
			historyHolder.sortTypeView.setText(currTerm);
			historyHolder.iconView.setImageResource(icon);
			historyHolder.itemView.setOnClickListener(new HistoryClickListener(listener, currTerm));
			return;
		}

		final String term = popularTerms[position];
		final Integer icon = iconRes;
		historyHolder.sortTypeView.setText(term);
		historyHolder.iconView.setImageResource(icon);
		historyHolder.itemView.setOnClickListener(new HistoryClickListener(listener, term));
	}

	public interface HistoryListener {

	}

	public static final class HistoryViewHolder extends RecyclerView.ViewHolder {

		public final CheckedTextView sortTypeView;
		public final ImageView iconView;
		public static final int defaultIndex = 0;

		public HistoryViewHolder(ViewGroup container) {
			super(ViewInflater.inflate(container, R.layout.sort_item, container, false));
			sortTypeView = (CheckedTextView) itemView.findViewById(R.id.sortType_TextView);
			iconView = (ImageView) itemView.findViewById(R.id.icon_ImageView);
			CoreApplication.instance.getApplicationContext();
		}
	}
}
