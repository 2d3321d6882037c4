/*
 * Shows one row, hidden by default, explaining that a friend search found nothing, together with a
 * button to try again. The text comes from a NoMatchesCallback that is queried on every bind. It
 * picks a message naming the network when one is given and a generic friends message otherwise,
 * and both quote the search query. The button gets its click listener once, when the view holder
 * is created.
 */
package app.discovery;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.views.ViewInflater;

import com.facebook.login.widget.d_2;

import adapters.ListBindAdapter;

import soltator.web.app.R;

public final class NoMatchesBinder extends ExpandableBinder {
    public static final class NoMatchesViewHolder extends RecyclerView.ViewHolder {
        public final TextView subTitle;
        public final View tryNewSearchButton;

        public NoMatchesViewHolder(View itemView) {
            super(itemView);

            subTitle = itemView.findViewById(R.id.sub_title);
            tryNewSearchButton = itemView.findViewById(R.id.try_a_new_search);
        }
    }

    public interface NoMatchesCallback {
        String getNetworkName();
        String getSearchQuery();
        void onTryNewSearch();
    }

    /**
     * Read without a null check in onBindViewHolder, so it must be assigned before the row is
     * first bound.
     */
    public NoMatchesCallback callback;

    public NoMatchesBinder(ListBindAdapter adapter, FragmentActivity activity) {
        super(adapter, activity, false);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoMatchesViewHolder viewHolder = (NoMatchesViewHolder) holder;

        // A null or empty network name, both of which TextUtils.isEmpty treats as empty, falls
        // through to the generic wording. For example, network "Twitter" with query "ann" fills
        // the two placeholders of the first string, while an empty network fills only the query.
        if (!TextUtils.isEmpty(callback.getNetworkName())) {
            viewHolder.subTitle.setText(activity.getString(R.string.we_did_not_find_any_of_your_x_on_soltator_matching_y, callback.getNetworkName(), callback.getSearchQuery()));
        } else {
            viewHolder.subTitle.setText(activity.getString(R.string.we_did_not_find_any_of_your_friends_on_soltator_matching_y, callback.getSearchQuery()));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = ViewInflater.inflate(parent, R.layout.no_matches_binder, parent, false);
        NoMatchesViewHolder viewHolder = new NoMatchesViewHolder(itemView);

        // Set at creation rather than at bind, so a recycled holder keeps this same listener.
        viewHolder.tryNewSearchButton.setOnClickListener(new d_2(this, 9));

        return viewHolder;
    }
}
