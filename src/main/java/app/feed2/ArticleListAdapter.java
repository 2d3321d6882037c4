package app.feed2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltator.jsonModels.Rank;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

import soltator.web.app.R;

/**
 * One section of a ranking list: a row per ranked user, numbered from 1, with the current user's
 * row marked as "your rank". Rows without a user (header/footer ranks) show only their description.
 */
public final class ArticleListAdapter extends ArrayAdapter<Rank> {
	public final long userId;
	public final boolean premium;

	public ArticleListAdapter(Context context, List<Rank> ranks, long userId, boolean premium) {
		super(context, 0, ranks);
		this.userId = userId;
		this.premium = premium;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The sectioned list may hand over a recycled header row, which is not a rank row.
		View view = convertView != null && convertView.findViewById(R.id.txtUserName) != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.rankings_own_rank_layout, parent, false);
		Rank rank = getItem(position);
		UserBackend user = rank != null ? rank.user : null;
		TextView name = view.findViewById(R.id.txtUserName);
		TextView number = view.findViewById(R.id.txtRank);
		TextView reviews = view.findViewById(R.id.txtReviews);
		TextView yourRank = view.findViewById(R.id.txtYourRank);
		name.setText(user != null ? user.getAlias() : null);
		name.setVisibility(user != null ? View.VISIBLE : View.GONE);
		// Only a user's row shows the (placeholder) picture.
		view.findViewById(R.id.imgUserPhoto).setVisibility(user != null ? View.VISIBLE : View.INVISIBLE);
		// Rows without a user (header/footer ranks) take no place.
		int place = position + 1;
		for (int i = 0; i < position; i++) {
			if (getItem(i).user == null) {
				place--;
			}
		}
		number.setText(user != null ? String.valueOf(place) : null);
		reviews.setText(rank != null ? rank.description : null);
		boolean own = user != null && user.getId() != null && user.getId() == userId;
		yourRank.setVisibility(own ? View.VISIBLE : View.GONE);
		return view;
	}
}
