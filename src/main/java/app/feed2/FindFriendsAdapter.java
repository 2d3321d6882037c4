/*
 * Lists users in a RecyclerView. Each row is inflated from find_friend_user_item into a
 * FollowRelationships holder. That holder is bound with the activity, a DispatchListener for this
 * adapter, the user, the user's bio and the allowFollow flag. Rows come straight from the public
 * friends list, so whoever changes it must also notify the adapter.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.ArrayList;

import app.cellar.FollowRelationships;
import app.dispatch3.DispatchListener;

import soltator.web.app.R;

public final class FindFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int itemLayoutRes;
    public final FragmentActivity activity;
    /**
     * Taken from the showUnfollowButton argument and passed unchanged to every row's bind.
     */
    public final boolean allowFollow;

    /**
     * Public and mutable; the adapter reads it on each count and bind without copying it.
     */
    public final ArrayList<User> friends = new ArrayList<>();

    public FindFriendsAdapter(boolean showUnfollowButton, FragmentActivity activity) {
        itemLayoutRes = R.layout.find_friend_user_item;
        this.activity = activity;

        allowFollow = showUnfollowButton;
    }

    @Override
    public int getItemCount() {
        return friends != null ? friends.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FollowRelationships holder1 = ((FollowRelationships) holder);
        User backend = friends.get(position);
        // Each bind builds a new DispatchListener with this adapter and tag 13.
        holder1.bind(activity, new DispatchListener(this, 13), backend, backend.getBio(), allowFollow);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(itemLayoutRes, parent, false);
        return new FollowRelationships(itemView);
    }
}
