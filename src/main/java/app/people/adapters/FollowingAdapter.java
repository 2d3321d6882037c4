/*
 * Renders one followed user as a people_i_follow_item row. Child views are looked up once into a
 * ViewHolder kept on the view's tag, and each bind refreshes badges, name, the counts line and the
 * photo from the user passed in. The follow toggles get a UserRelationship built from the user's
 * request status and following flag, and are then handed to FollowRelationships together with the
 * refresh listener. A tap on the left area goes through onClick, which records the user on the
 * hosting FollowingsActivity and on MainNavActivity before opening the profile. The constructor
 * overwrites the user's user_id with the signed-in user's id.
 */
package app.people.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltator.CoreApplication;
import com.soltator.activities.FollowingsActivity;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.helpers.ImageUrlHelper;
import com.soltator.views.BadgeView;
import com.soltator.views.PicassoHelper;

import app.ui.dishsearch.DishListRow;

import app.callbacks2.MainNavActivity;
import app.cellar.FollowRelationships;
import app.rating.Navigator;
import app.callbacks5.FollowingsListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;

/**
 * Row of the following list; tapping the user opens their profile when they have a user id.
 */

public final class FollowingAdapter implements View.OnClickListener, DishListRow {
    public final Context context;
    public final LayoutInflater inflater;
    public final UsersFbFriends user;

    /**
     * Given to FollowRelationships.bindFollowButtons on every bind together with the two toggles.
     */
    public final FollowRelationships.FollowRefreshListener relationCallback;

    /**
     * Applies to the whole adapter, not to each user: when true, the "new" badge shows on the row
     * whatever the user's own state.
     */
    public final boolean showBadges;
    public final FollowingsListener listener;
    public final boolean showPremium;

    public FollowingAdapter(Context context , UsersFbFriends user, boolean showBadges, FollowingsListener callback, FollowRelationships.FollowRefreshListener relationCallback, boolean showPremium) {
        this.context = context;
        this.user = user;
        // This writes into the UsersFbFriends object that was passed in, so anyone else holding
        // the same object sees its user_id replaced by the signed-in user's id.
        user.setUser_id(CoreApplication.getCurrentUserId());
        // Typed as FollowingsListener, but onClick casts it to FollowingsActivity, so the callback
        // passed in must be that activity or a tap throws ClassCastException.
        this.listener = callback;
        this.relationCallback =  relationCallback;

        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.showBadges = showBadges;
        this.showPremium = showPremium;
    }

    /**
     * Filled once when the row is inflated and stored as the view's tag. Unlike the plain views,
     * newBadge is created together with the holder, so each inflated row has exactly one badge.
     */
    public static final class ViewHolder {
        public TextView nameText;
        public ToggleButton followToggle;
        public ToggleButton followRequestToggle;
        public TextView scansText;
        public ImageView photoImage;
        public ImageView userTypeImage;
        public ImageView premiumBadge;
        public BadgeView newBadge;
        public RelativeLayout leftLayout;

    }

    @Override
    public int getLayoutResId () {
        return 0;
    }

    @Override
    public View inflateView (LayoutInflater inflater, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A tag is present only on views inflated by this method, so only those are reused; any
        // other convertView is replaced by a fresh inflation.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.people_i_follow_item, parent, false);
            holder = new ViewHolder();
            holder.userTypeImage = (ImageView) convertView.findViewById(R.id.userType_ImageView);
            holder.premiumBadge = (ImageView) convertView.findViewById(R.id.premium_badge);
            holder.nameText = (TextView) convertView.findViewById(R.id.txtUserName);
            // The badge is attached to the name text once per inflated row and only toggled
            // between show and hide on later binds.
            holder.newBadge = new BadgeView(this.context, holder.nameText);
            holder.newBadge.setBadgeBackgroundColor(Color.parseColor("#FF001F"));
            holder.newBadge.setTextColor(Color.WHITE);
            holder.newBadge.setBadgePosition(2);
            holder.newBadge.setText(this.context.getString(R.string.newTxt));
            holder.scansText = (TextView) convertView.findViewById(R.id.txtScans);
            holder.photoImage = (ImageView) convertView.findViewById(R.id.imgUserPhoto);
            holder.followToggle = (ToggleButton) convertView.findViewById(R.id.follow);
            holder.followRequestToggle = (ToggleButton) convertView.findViewById(R.id.follow_request);
            holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.leftlayout);
            convertView.setTag(holder);
        }

        holder.leftLayout.setOnClickListener(this);
        if (this.showBadges) {
            holder.newBadge.show();
        } else {
            holder.newBadge.hide();
        }

        // Both badge images are reset before the user-specific checks, so a recycled row does not
        // keep a previous user's featured or premium badge.
        holder.userTypeImage.setVisibility(View.GONE);
        holder.premiumBadge.setVisibility(View.GONE);
        if (this.user != null) {
            if (this.user.getFeatured()) {
                holder.userTypeImage.setVisibility(ImageView.VISIBLE);
                holder.userTypeImage.setBackgroundResource(R.drawable.badge_small_featured);
            }
            // When premium is shown it takes priority: the featured badge set just above is hidden
            // again.
            if (this.user.getIs_premium() != null && this.user.getIs_premium() && this.showPremium) {
                holder.premiumBadge.setVisibility(ImageView.VISIBLE);
                holder.userTypeImage.setVisibility(ImageView.GONE);
            }

            holder.nameText.setText(this.user.getAlias());
        }
        int followers = 0;
        int ratings = 0;
        // A failing getter or a null count that fails to unbox leaves that count at 0, and the
        // bind goes on.
        try {
            followers = user.getNo_of_followers();
        } catch (Exception e) {
        }
        try {
            ratings = user.getWine_rating();
        } catch (Exception e) {
        }
        // Picks singular or plural words for each count, with 0 treated as plural. For example,
        // ratings 3 and followers 1 select wine_ratings_follower. Counts below 0 match no case, so
        // a reused row keeps its previous counts text.
        if (((ratings > 1) || (ratings == 0)) && ((followers > 1) || (followers == 0))) {
            holder.scansText.setText(String.format(this.context.getString(R.string.wine_ratings_followers), ratings, followers));
        }
        if ((ratings == 1) && ((followers > 1) || (followers == 0))) {
            holder.scansText.setText(String.format(this.context.getString(R.string.wine_rating_followers), ratings, followers));
        }
        if (((ratings > 1) || (ratings == 0)) && (followers == 1)) {
            holder.scansText.setText(String.format(this.context.getString(R.string.wine_ratings_follower), ratings, followers));
        }
        if ((ratings == 1) && (followers == 1)) {
            holder.scansText.setText(String.format(this.context.getString(R.string.wine_rating_follower), ratings, followers));
        }

        // The placeholder is set before the request so the old photo from a recycled row is
        // replaced at once. Here the request is made even when the icon URL is empty.
        holder.photoImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());

        RequestCreator request = Picasso.get().load(ImageUrlHelper.resolve(user.getIcon_url()));
        request.fit();
        request.centerCrop();
        request.placeholder(PicassoHelper.getUserPlaceholderImage());
        request.transform(PicassoHelper.profileImageTransformation);
        request.into(holder.photoImage, null);

        UserRelationship relationship = new UserRelationship();


        // Only a pending status counts as requested here; an ignored request maps to false.
        relationship.setFollow_requested(RequestStatusType.pending.equals(this.user.getRequest_status()));
        relationship.setIs_followed_by_me(this.user.getIs_following());

        // The toggle state is set first from the friend id, visibility and relationship; the click
        // actions are bound afterwards with the user, the refresh listener and the context.
        FollowRelationships.updateFollowButtons(user.getFriend_soltatorId(), user.getVisibility(), relationship, holder.followToggle, holder.followRequestToggle);

        FollowRelationships.bindFollowButtons(user, relationCallback, holder.followToggle, holder.followRequestToggle, context);

        return convertView;
    }

    @Override
    public boolean isEnabled () {
        return true;
    }

    /**
     * Reacts only to the left area. Before navigating, it stores the user as the activity's
     * selectedUser and in the static MainNavActivity.sharedFriends. A friend id of 0 stores the
     * user but opens nothing. Otherwise the profile opens with request code 2 and false.
     */
    @Override
    public void onClick (View view) {
        if (view.getId() == R.id.leftlayout) {
            FollowingsActivity activity = (FollowingsActivity) this.listener;
            activity.selectedUser = this.user;
            MainNavActivity.sharedFriends = this.user;
            if (this.user.getFriend_soltatorId().longValue() != 0) {
                Navigator.openUserProfileWithResult(activity, this.user.getFriend_soltatorId(), 2, false);
            }
        }
    }
}
