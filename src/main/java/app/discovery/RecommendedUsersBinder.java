/*
 * Shows a section row, hidden at first, that contains a nested list driven by a
 * FindFriendsAdapter, plus a show-all control. The adapter is built once in the constructor with
 * the premium-badge setting and is attached to the list in every holder this binder creates. Each
 * bind refreshes that adapter and sets the show-all click listener.
 */
package app.discovery;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.FindFriendsAdapter;
import app.listeners3.ClickDispatcher;

import app.views.ViewInflater;

import adapters.ListBindAdapter;

import soltator.web.app.R;

public final class RecommendedUsersBinder extends ExpandableBinder {
    public static final class RecommendedUsersViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final View showAll;

        public RecommendedUsersViewHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.recycler_view);
            showAll = itemView.findViewById(R.id.show_all);
        }
    }

    /**
     * Nothing in this class fills its data; binding only calls notifyDataSetChanged on it.
     */
    public final FindFriendsAdapter recommendedAdapter;

    public RecommendedUsersBinder(ListBindAdapter adapter, FragmentActivity activity, boolean showPremiumBadges) {
        super(adapter, activity, false);

        recommendedAdapter = new FindFriendsAdapter(showPremiumBadges, activity);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendedUsersViewHolder viewHolder = (RecommendedUsersViewHolder) holder;

        recommendedAdapter.notifyDataSetChanged();
        // Set on every bind, replacing any earlier listener on a recycled holder.
        viewHolder.showAll.setOnClickListener(new ClickDispatcher(this, 8));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View itemView = ViewInflater.inflate(parent, R.layout.recommended_featured_users, parent, false);
        final RecommendedUsersViewHolder viewHolder = new RecommendedUsersViewHolder(itemView);

        viewHolder.recyclerView.setAdapter(recommendedAdapter);

        return viewHolder;
    }
}
