/*
 * Lists paged featured users as FollowRelationships cells and, while loadState is RUNNING, adds
 * one extra loading row after them. getItemCount adds that row to the paged count, getItemViewType
 * marks only the last position as the loading type in that state, and onCreateViewHolder and
 * onBindViewHolder both branch on that type. Setting loadState changes the count without any
 * notify from this class, so the count and the shown rows stay in step only if the code that sets
 * it notifies the row change. USER_DIFF tells the paging differ which rows are the same user and
 * which need redrawing.
 */
package app.feed2;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.Objects;

import app.cellar.FollowRelationships;
import app.paging.LoadState;

import soltator.web.app.R;

/**
 * The paged featured users, one FollowRelationships cell each (view type 1), and while a page
 * loads a full-width loading row at the end (view type 0). The screen's observer sets loadState
 * and notifies the row's insertion or removal itself.
 */
public class FeaturedUsersAdapter extends PagedListAdapter<User, RecyclerView.ViewHolder> {
    /**
     * The two view types getItemViewType returns; nothing else decides which holder is built.
     */
    public static final int TYPE_LOADING = 0;
    public static final int TYPE_USER = 1;

    public final boolean premium;
    public final FragmentActivity activity;
    /**
     * Only RUNNING shows the loading row; null or any other state hides it, because
     * RUNNING.equals(null) is false.
     */
    public LoadState loadState;

    /**
     * Two rows are the same user when their ids are equal (two null ids also count as equal); a
     * same user's cell is redrawn only when the alias or bio changed, so a change in any other
     * field keeps the old cell.
     */
    public static final DiffUtil.ItemCallback<User> USER_DIFF = new DiffUtil.ItemCallback<User>() {
        @Override
        public boolean areItemsTheSame(User oldItem, User newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(User oldItem, User newItem) {
            return Objects.equals(oldItem.getAlias(), newItem.getAlias()) && Objects.equals(oldItem.getBio(), newItem.getBio());
        }
    };

    public FeaturedUsersAdapter(boolean premium, FragmentActivity activity) {
        super(USER_DIFF);
        this.premium = premium;
        this.activity = activity;
    }

    private boolean showsLoadingRow() {
        return LoadState.RUNNING.equals(loadState);
    }

    @Override
    public int getItemCount() {
        // Example: 20 loaded users while RUNNING give 21 rows, with the loading row at position
        // 20.
        return super.getItemCount() + (showsLoadingRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With no users loaded and RUNNING, the count is 1 and position 0 is the loading row.
        return showsLoadingRow() && position == getItemCount() - 1 ? TYPE_LOADING : TYPE_USER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            // Built in code at full width, so the centred spinner sits in the middle of the list.
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(row) { };
        }
        return new FollowRelationships(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.featured_user_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_LOADING) {
            // The loading row has nothing to bind, and returning here keeps getItem from being
            // asked for a position past the paged list.
            return;
        }
        User user = getItem(position);
        // A follow change rebinds the rows, so the cells show the new relationship.
        ((FollowRelationships) holder).bind(activity, this::notifyDataSetChanged, user, user.getBio(), premium);
    }
}
