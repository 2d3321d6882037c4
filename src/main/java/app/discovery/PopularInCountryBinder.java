/*
 * Shows one section row, hidden at first, titled with a country's display name and flag and
 * holding a nested list of ranked users. The inner RankAdapter reads the binder's rankings field
 * directly, so the owner assigns rankings and countryCode and then has the row bound. Each bind
 * that has a country code refreshes the title, the flag and the inner list. One RankAdapter
 * instance is shared by every view holder this binder creates.
 */
package app.discovery;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.cellar.FollowRelationships;

import app.views.ViewInflater;

import com.soltator.helpers.CountryNames;
import com.soltator.jsonModels.Rank;
import com.soltator.views.ViewUtils;

import java.util.List;

import database.DatabaseHelper;
import observers.LiveDataObserver;

import adapters.ListBindAdapter;

import soltator.web.app.R;

public final class PopularInCountryBinder extends ExpandableBinder {
    /**
     * A single instance per binder. Its item count follows rankings, so replacing that list shows
     * up on the next notifyDataSetChanged.
     */
    public final RankAdapter rankAdapter = new RankAdapter();
    public final boolean showDescriptions;

    /**
     * Null is treated as an empty list by RankAdapter.getItemCount.
     */
    public List<Rank> rankings;
    public String countryCode;

    public final class RankAdapter extends RecyclerView.Adapter {
        @Override
        public final int getItemCount() {
            return rankings != null ? rankings.size() : 0;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FollowRelationships viewHolder = (FollowRelationships) holder;

            // position stays below rankings.size(), because getItemCount reports that size.
            final Rank rank = rankings.get(position);

            // Each row is bound with the user loaded by id from the DAO and the rank's
            // description. The showDescriptions setting decides whether that description is
            // displayed.
            viewHolder.bind(
                    activity,
                    new LiveDataObserver(this, 12),
                    DatabaseHelper.getUserDao2().load(rank.user.getId().longValue()),
                    rank.description, showDescriptions);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = ViewInflater.inflate(parent, R.layout.find_friend_user_item, parent, false);
            final FollowRelationships viewHolder = new FollowRelationships(itemView);

            return viewHolder;
        }
    }

    public static final class PopularInCountryViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView flag;
        public final RecyclerView recyclerView;

        public PopularInCountryViewHolder(View itemView) {
            super(itemView);

            flag = itemView.findViewById(R.id.country_flag);

            title = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }

    public PopularInCountryBinder(ListBindAdapter adapter, FragmentActivity activity, boolean showDescriptions) {
        super(adapter, activity, false);
        this.showDescriptions = showDescriptions;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PopularInCountryViewHolder viewHolder = (PopularInCountryViewHolder) holder;

        // Without a country code, nothing is set: the title and flag keep their inflated or
        // last-bound values, and the inner list is not refreshed.
        if (countryCode != null) {
            viewHolder.title.setText(activity.getString(R.string.popular_in_x, CountryNames.getDisplayName(countryCode)));
            Drawable flagDrawable = ViewUtils.getCountryFlagDrawable(activity, countryCode);
            viewHolder.flag.setImageDrawable(flagDrawable);
            rankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View itemView = ViewInflater.inflate(parent, R.layout.popular_in_country, parent, false);
        final PopularInCountryViewHolder viewHolder = new PopularInCountryViewHolder(itemView);

        // Every holder gets the same rankAdapter, so one notifyDataSetChanged refreshes whichever
        // list shows it.
        viewHolder.recyclerView.setAdapter(rankAdapter);

        return viewHolder;
    }
}
