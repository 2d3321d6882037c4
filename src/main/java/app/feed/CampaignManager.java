package app.feed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.util.List;

import database.DatabaseHelper;

/**
 * Base of the feed adapters whose rows show a user's vintage with a wishlist toggle. Row inflation
 * and binding belong to the concrete adapter.
 */
public abstract class CampaignManager extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final FragmentActivity activity;
	public final List<UserVintage> userVintages;

	public CampaignManager(FragmentActivity activity, List<UserVintage> userVintages) {
		this.activity = activity;
		this.userVintages = userVintages;
	}

	@Override
	public int getItemCount() {
		return userVintages.size();
	}

	/** The vintage of the holder's row, or null when the row is no longer in the list. */
	public UserVintage getUserVintage(WishlistViewHolder holder) {
		int position = holder.getBindingAdapterPosition();
		return position >= 0 && position < userVintages.size() ? userVintages.get(position) : null;
	}

	/** The signed-in user's own entry for the vintage with this id, or null when there is none. */
	public static UserVintage findOwnUserVintage(long vintageId) {
		List<UserVintage> own = DatabaseHelper.getUserVintageDao2().queryBuilder()
				.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
						UserVintageDao.Properties.Vintage_id.eq(vintageId))
				.limit(1).list();
		return own.isEmpty() ? null : own.get(0);
	}

	/** A row with a wishlist toggle. */
	public static class WishlistViewHolder extends RecyclerView.ViewHolder {
		public WishlistViewHolder(View itemView) {
			super(itemView);
		}
	}
}
