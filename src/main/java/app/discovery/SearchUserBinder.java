/*
 * Renders search results as one row per user. Unlike the other section binders, it starts expanded
 * and reports items.size() as its count, so the expanded flag does not change how many rows it
 * lists. Each bind fills in the name, subtitle, image and premium badge, and decides whether the
 * profile counts as private. It then hands the follow and follow-request toggles to
 * FollowRelationships to set their state and wire their handlers. The private flag also shapes the
 * row click, which opens the profile through OnUserClickListener.
 */
package app.discovery;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import app.cellar.FollowRelationships;
import app.dispatch3.DispatchingHandler;

import app.views.ViewInflater;

import androidx.core.content.ContextCompat;

import adapters.ListBindAdapter;

import soltator.web.app.R;

public final class SearchUserBinder extends ExpandableBinder {
    public static final class SearchUserViewHolder extends RecyclerView.ViewHolder {
        public final ImageView userImage;
        public final ImageView premiumBadge;
        public final TextView name;
        public final TextView subtitle;
        public final ToggleButton followToggle;
        public final ToggleButton followRequestToggle;

        public SearchUserViewHolder(View itemView) {
            super(itemView);

            userImage = itemView.findViewById(R.id.user_image);
            premiumBadge = itemView.findViewById(R.id.premium_badge);
            name = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.sub_title);
            followToggle = itemView.findViewById(R.id.follow);
            followRequestToggle = itemView.findViewById(R.id.follow_request);
        }
    }

    public interface SearchUserItem {
        Long getId();
        String getName();
        WineImage getImage();
        int getRatingCount();
        int getFollowerCount();
        boolean isPremium();
        UserStatistics getStatistics();
        UserRelationship getRelationship();
        UserVisibility getVisibility();
    }

    /**
     * Public and reassignable. getItemCount and onBindViewHolder read it directly, so it must
     * never be null.
     */
    public List<SearchUserItem> items = new ArrayList<>();

    /**
     * Combined with each user's isPremium flag to decide whether the badge is shown.
     */
    public final boolean showPremiumBadges;

    public SearchUserBinder(ListBindAdapter adapter, FragmentActivity activity, boolean showPremiumBadges) {
        // Starts expanded, though getItemCount below ignores the flag.
        super(adapter, activity, true);
        this.showPremiumBadges = showPremiumBadges;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View itemView = ViewInflater.inflate(parent, R.layout.search_user_item, parent, false);
        final SearchUserViewHolder viewHolder = new SearchUserViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchUserViewHolder viewHolder = (SearchUserViewHolder) holder;

        // position indexes items directly, bounded by the size that getItemCount reports.
        SearchUserItem user = items.get(position);

        viewHolder.name.setText(user.getName());

        Resources resources = activity.getResources();
        // getQuantityString picks the plural form from the count and inserts the count as text. In
        // English, a count of 1 selects the singular form and 12 the plural form, each with the
        // number filled in.
        String ratings = resources.getQuantityString(R.plurals.ratings, user.getRatingCount(), Integer.toString(user.getRatingCount()));
        String followers = resources.getQuantityString(R.plurals.followers, user.getFollowerCount(), Integer.toString(user.getFollowerCount()));

        // A pending follow request or an authorized-only profile is shown as private
        UserVisibility visibility = user.getVisibility();
        UserRelationship relationship = user.getRelationship();
        // && binds tighter than ||, so this reads as (relationship present and follow requested)
        // or visibility is authorized. A null relationship with any other visibility yields false.
        boolean isPrivateProfile = relationship != null && relationship.getFollow_requested() || UserVisibility.authorized.equals(visibility);

        // Update UI
        if (isPrivateProfile) {
            viewHolder.subtitle.setText(R.string.private_profile);
            // Private rows give the request toggle the request-button shape and a fixed colour;
            // the other branch restores the selector and the colour state list.
            viewHolder.followRequestToggle.setBackgroundResource(R.drawable.follow_request_button_shape);
            viewHolder.followRequestToggle.setTextColor(ContextCompat.getColor(viewHolder.followRequestToggle.getContext(), R.color.smoke_light));
        } else {
            viewHolder.subtitle.setTextColor(ContextCompat.getColor(activity, R.color.smoke_backdrop));
            // The pattern places the ratings text, a comma and a space, then the followers text.
            // The two strings are arguments, not part of the pattern, so their quotes or braces
            // are not interpreted.
            viewHolder.subtitle.setText(MessageFormat.format("{0}, {1}", ratings, followers));
            viewHolder.followRequestToggle.setBackgroundResource(R.drawable.friends_toggle_selector);
            viewHolder.followRequestToggle.setTextColor(ContextCompat.getColorStateList(activity, R.color.follow_button));
        }

        // Image
        FollowRelationships.loadImage(user.getImage(), viewHolder.userImage);

        // Resolve click action
        viewHolder.itemView.setOnClickListener(new OnUserClickListener(this, user, isPrivateProfile));

        // Premium badge
        ImageView premiumBadge = viewHolder.premiumBadge;
        // Reset on every bind so that a holder recycled from a premium user does not keep the
        // badge. It is shown only when the user is premium and badges are enabled.
        premiumBadge.setVisibility(View.GONE);

        if (user.isPremium() && showPremiumBadges) {
            premiumBadge.setVisibility(View.VISIBLE);
        }

        // Connect and update follow buttons
        FollowRelationships.updateFollowButtons(user.getId(), user.getVisibility(), user.getRelationship(), viewHolder.followToggle, viewHolder.followRequestToggle);

        // Also gets the user's statistics and a DispatchingHandler constructed with this binder.
        FollowRelationships.bindButtons(activity,
                viewHolder.followToggle, viewHolder.followRequestToggle,
                new DispatchingHandler(this, 8),
                user.getVisibility(), user.getRelationship(), user.getStatistics(), user.getId());
    }
}
