/*
 * Renders one message row, hidden at first, telling the user that no app users were found among
 * their contacts on a named network. The network name is fetched from the TrendsetterSource
 * callback each time the row is bound.
 */
package app.discovery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.views.ViewInflater;

import adapters.ListBindAdapter;

import soltator.web.app.R;

public final class NoFriendsBinder extends ExpandableBinder {

    public interface TrendsetterSource {
        String getNetworkName();
    }
    public static final class NoFriendsViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public NoFriendsViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Public and unset by the constructor. onBindViewHolder calls it without a null check, so it
     * must be assigned before the row is first bound.
     */
    public TrendsetterSource callback;

    public NoFriendsBinder(ListBindAdapter adapter, FragmentActivity activity) {
        super(adapter, activity, false);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoFriendsViewHolder viewHolder = (NoFriendsViewHolder) holder;

        // The callback's name fills the string's single placeholder. For example, a source
        // returning "Twitter" yields the trendsetter message naming Twitter.
        viewHolder.title.setText(activity.getString(R.string.you_are_a_true_trendsetter_we_have_not_found_soltator_users_amongst_your_x, callback.getNetworkName()));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // This layout needs no listeners, so the holder is returned as soon as it is built.
        return new NoFriendsViewHolder(ViewInflater.inflate(parent, R.layout.no_friends_binder, parent, false));
    }
}
