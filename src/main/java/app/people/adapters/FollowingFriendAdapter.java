/*
 * Renders one followed friend in the same people_i_follow_item layout, caching its child views in
 * a ViewHolder kept on the row's tag. Each bind resets and refills the name, featured or premium
 * badge, the counts line and the photo from the single user passed in. The follow toggles take
 * their state from a UserRelationship built from the user's request status and following flag, and
 * their actions from FollowRelationships with the refresh listener. A tap on the left area passes
 * the user to FriendsCallbacks.onFriendsLoaded.
 */
package app.people.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.helpers.ImageUrlHelper;
import com.soltator.views.PicassoHelper;

import app.ui.dishsearch.DishListRow;

import app.cellar.FollowRelationships;
import app.callbacks5.FriendsCallbacks;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;

public final class FollowingFriendAdapter implements View.OnClickListener, DishListRow {
    public final Context context;
    public final UsersFbFriends user;
    public final FollowRelationships.FollowRefreshListener relationCallback;
    public final FriendsCallbacks listener;
    public final boolean showPremium;
    /**
     * The class's simple name, used as the log tag when reading the rating count fails.
     */
    public final String logTag;

    public FollowingFriendAdapter(Context context , UsersFbFriends user, FriendsCallbacks callback, FollowRelationships.FollowRefreshListener relationCallback, boolean showPremium) {
        this.logTag = FollowingFriendAdapter.class.getSimpleName();
        this.context = context;
        this.user = user;
        this.listener = callback;
        this.relationCallback=  relationCallback;
        this.showPremium = showPremium;
    }

    public static final class ViewHolder {
        public TextView nameText;
        public ToggleButton followToggle;
        public ToggleButton followRequestToggle;
        public TextView scansText;
        public ImageView photoImage;
        public ImageView userTypeImage;
        public ImageView premiumBadge;
        public RelativeLayout leftLayout;
    }

    @Override
    public int getLayoutResId () {
        return 0;
    }

    @Override
    public View inflateView (LayoutInflater inflater, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflates with the inflater passed to this method; this class keeps no inflater of
            // its own.
            convertView = inflater.inflate(R.layout.people_i_follow_item, parent, false);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.txtUserName);
            holder.followToggle = (ToggleButton) convertView.findViewById(R.id.follow);
            holder.followRequestToggle = (ToggleButton) convertView.findViewById(R.id.follow_request);
            holder.scansText = (TextView) convertView.findViewById(R.id.txtScans);
            holder.photoImage = (ImageView) convertView.findViewById(R.id.imgUserPhoto);
            // The placeholder is set here only when the row is first inflated. On reused rows, the
            // placeholder given to the Picasso request below covers the time until the photo
            // loads.
            holder.photoImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
            holder.userTypeImage = (ImageView) convertView.findViewById(R.id.userType_ImageView);
            holder.premiumBadge = (ImageView) convertView.findViewById(R.id.premium_badge);
            holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.leftlayout);
            convertView.setTag(holder);
        }

        // The listener is set again on every bind, so a recycled row always points to this adapter
        // and its user.
        holder.leftLayout.setOnClickListener(this);
        holder.userTypeImage.setVisibility(View.GONE);
        holder.premiumBadge.setVisibility(View.GONE);
        holder.nameText.setText(this.user.getAlias());

        // The counts line is made visible on every bind.
        holder.scansText.setVisibility(View.VISIBLE);
        holder.userTypeImage.setVisibility(View.GONE);
        if (this.user.getFeatured()) {
            holder.userTypeImage.setVisibility(ImageView.VISIBLE);
            holder.userTypeImage.setBackgroundResource(R.drawable.badge_small_featured);
        }
        // getIs_premium returns a nullable Boolean, so it is null-checked before unboxing. Premium
        // overrides featured when showPremium is set.
        if (this.user.getIs_premium() != null && this.user.getIs_premium() && this.showPremium) {
            holder.premiumBadge.setVisibility(ImageView.VISIBLE);
            holder.userTypeImage.setVisibility(ImageView.GONE);
        }

        int no_of_follower = 0;
        // A failure here is swallowed silently and leaves 0, while a failure reading the rating
        // below is logged with logTag.
        try {
            no_of_follower = user.getNo_of_followers();
        } catch (Exception e) {
        }
        int wine_rating = 0;
        try {
            wine_rating = user.getWine_rating();
        } catch (Exception e2) {
            Log.e(this.logTag, "Exception: ", e2);
        }
        // Exactly one case matches when both counts are 0 or more. For example, wine_rating 1 and
        // no_of_follower 0 select wine_rating_followers, because 0 takes the plural. Negative
        // counts match no case, and the previous text stays.
        if (((wine_rating > 1) || (wine_rating == 0)) && ((no_of_follower > 1) || (no_of_follower == 0))) {
            holder.scansText.setText(String.format(this.context.getString(R.string.wine_ratings_followers), wine_rating, no_of_follower));
        }
        if ((wine_rating == 1) && ((no_of_follower > 1) || (no_of_follower == 0))) {
            holder.scansText.setText(String.format(this.context.getString(R.string.wine_rating_followers), wine_rating, no_of_follower));
        }
        if (((wine_rating > 1) || (wine_rating == 0)) && (no_of_follower == 1)) {
            holder.scansText.setText(String.format(this.context.getString(R.string.wine_ratings_follower), wine_rating, no_of_follower));
        }
        if ((wine_rating == 1) && (no_of_follower == 1)) {
            holder.scansText.setText(String.format(this.context.getString(R.string.wine_rating_follower), wine_rating, no_of_follower));
        }

        RequestCreator request = Picasso.get().load(ImageUrlHelper.resolve(user.getIcon_url()));
        request.fit();
        request.centerCrop();
        request.placeholder(PicassoHelper.getUserPlaceholderImage());
        request.transform(PicassoHelper.profileImageTransformation);
        request.into(holder.photoImage, null);

        UserRelationship relationship = new UserRelationship();

        // Only a pending status marks the follow as requested; the following flag is copied
        // through as it is.
        relationship.setFollow_requested(RequestStatusType.pending.equals(this.user.getRequest_status()));
        relationship.setIs_followed_by_me(this.user.getIs_following());

        // The toggle state is set from the relationship before the click handlers are bound.
        FollowRelationships.updateFollowButtons(user.getFriend_soltatorId(), user.getVisibility(), relationship, holder.followToggle, holder.followRequestToggle);

        FollowRelationships.bindFollowButtons(user, relationCallback, holder.followToggle, holder.followRequestToggle, context);

        return convertView;
    }

    @Override
    public boolean isEnabled () {
        return true;
    }

    @Override
    public void onClick (View v) {
        // Only the left area reacts: it hands this row's user to the listener and does no
        // navigation of its own.
        if (v.getId() == R.id.leftlayout) {
            this.listener.onFriendsLoaded(this.user);
        }
    }
}
