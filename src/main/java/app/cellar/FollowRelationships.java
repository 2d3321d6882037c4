/*
 * Looks up the row's views once in the constructor; bind fills the name, description, picture and
 * premium badge, then hands the toggles to the static helpers, which other screens can also call
 * with their own toggles. updateFollowButtons sets which toggle shows and whether it is checked,
 * using the id, the profile visibility and the relationship; bindFollowButtons and bindButtons
 * then attach click listeners built from the same values. The row click is replaced on every bind,
 * so a recycled row never keeps an earlier user's target.
 */
package app.cellar;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.views.PicassoHelper;
import com.squareup.picasso.Picasso;

import app.rating.Navigator;
import soltator.web.app.R;

/**
 * Row of a user with follow and follow-request toggles, and the helpers that show the follow state
 * on such toggles and wire their clicks. Of the two toggles exactly one shows at a time: the follow
 * toggle, or for a private profile not followed yet, the request toggle.
 */
public final class FollowRelationships extends RecyclerView.ViewHolder {
    /** Told when a follow done from the toggles changed who the user follows. */
    public interface FollowRefreshListener {
        /**
         * Only the follow toggle's click listeners receive this; the request toggle's listeners
         * are built without it.
         */
        void onFollowChanged();
    }

    public final ImageView userImage;
    public final ImageView premiumBadge;
    public final TextView name;
    public final TextView subtitle;
    public final ToggleButton followToggle;
    public final ToggleButton followRequestToggle;

    public FollowRelationships(View itemView) {
        super(itemView);
        userImage = itemView.findViewById(R.id.user_image);
        premiumBadge = itemView.findViewById(R.id.premium_badge);
        name = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.sub_title);
        followToggle = itemView.findViewById(R.id.follow);
        followRequestToggle = itemView.findViewById(R.id.follow_request);
    }

    /**
     * The description shows under the name when there is one. Without allowFollow, and for the
     * current user, no toggle shows.
     */
    public void bind(FragmentActivity activity, FollowRefreshListener listener, User user, String description, boolean allowFollow) {
        name.setText(user.getAlias());
        subtitle.setText(description);
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
        // subtitle.
        subtitle.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        loadImage(user.getWineImage(), userImage);
        premiumBadge.setVisibility(user.getIs_premium() ? View.VISIBLE : View.GONE);
        final Long userId = user.getId();
        // Setting null when the id is missing clears any click that a recycled row kept from its
        // last user.
        itemView.setOnClickListener(userId != null ? v -> Navigator.openUserProfile(activity, userId) : null);
        if (allowFollow) {
            updateFollowButtons(user, followToggle, followRequestToggle);
            bindFollowButtons(listener, user, followToggle, followRequestToggle, activity);
        } else {
            // Only visibility changes on this path; listeners from an earlier bind of a recycled
            // row stay attached to the hidden toggles.
            followToggle.setVisibility(View.GONE);
            followRequestToggle.setVisibility(View.GONE);
        }
    }

    public static UserVisibility getVisibility(User user) {
        // A null user gives a null visibility instead of a NullPointerException.
        return user != null ? user.getVisibility() : null;
    }

    // Round user picture; the placeholder when there is none.
    public static void loadImage(WineImage image, ImageView imageView) {
        // A missing image and a missing small-square variation both end in the placeholder, which
        // is set directly with no Picasso request.
        Uri url = image != null ? image.getVariation_small_square() : null;
        if (url == null) {
            imageView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
            return;
        }
        // fit() sizes the request to the ImageView's measured bounds, which centerCrop needs, and
        // the placeholder shows until the picture arrives.
        Picasso.get().load(url)
                .placeholder(PicassoHelper.getUserPlaceholderImage())
                .fit()
                .centerCrop()
                .transform(PicassoHelper.profileImageTransformation)
                .into(imageView);
    }

    public static void updateFollowButtons(User user, ToggleButton followToggle, ToggleButton followRequestToggle) {
        updateFollowButtons(user.getId(), user.getVisibility(), user.getUserRelationship(), followToggle, followRequestToggle);
    }

    public static void updateFollowButtons(Long userId, UserVisibility visibility, UserRelationship relationship, ToggleButton followToggle, ToggleButton followRequestToggle) {
        // An unknown user or the current user gets no toggle at all; the checked state is left
        // untouched.
        if (userId == null || userId == CoreApplication.getCurrentUserId()) {
            followToggle.setVisibility(View.GONE);
            followRequestToggle.setVisibility(View.GONE);
            return;
        }
        // A missing relationship counts as neither followed nor requested.
        boolean followed = relationship != null && relationship.getIs_followed_by_me();
        boolean requested = relationship != null && relationship.getFollow_requested();
        // Example: an authorized profile that is not followed shows the request toggle, checked if
        // a request is pending; once it is followed, or for any other visibility, the follow
        // toggle shows, checked when followed.
        if (!followed && UserVisibility.authorized.equals(visibility)) {
            followToggle.setVisibility(View.GONE);
            followRequestToggle.setVisibility(View.VISIBLE);
            followRequestToggle.setChecked(requested);
        } else {
            followRequestToggle.setVisibility(View.GONE);
            followToggle.setVisibility(View.VISIBLE);
            followToggle.setChecked(followed);
        }
    }

    public static void bindFollowButtons(FollowRefreshListener listener, User user, ToggleButton followToggle, ToggleButton followRequestToggle, Context context) {
        bindButtons(context, followToggle, followRequestToggle, listener, user.getVisibility(), user.getUserRelationship(), user.getUserStatistics(), user.getId());
    }

    public static void bindFollowButtons(UsersFbFriends friend, FollowRefreshListener listener, ToggleButton followToggle, ToggleButton followRequestToggle, Context context) {
        // Here the id comes from the Facebook friend record, and the friend record itself goes to
        // both listeners; only the follow toggle's listener gets the refresh listener.
        Long userId = friend.getFriend_soltatorId();
        followToggle.setOnClickListener(new FbFriendFollowRefreshClickListener(followToggle, userId, friend, followRequestToggle, context, listener));
        followRequestToggle.setOnClickListener(new FbFriendFollowClickListener(followRequestToggle, userId, friend, followToggle, context));
    }

    public static void bindButtons(Context context, ToggleButton followToggle, ToggleButton followRequestToggle, FollowRefreshListener listener,
                                   UserVisibility visibility, UserRelationship relationship, UserStatistics statistics, Long userId) {
        // Each toggle's listener also receives the other toggle, along with the visibility,
        // relationship and id read at bind time.
        followToggle.setOnClickListener(new UserFollowClickListener(context, followToggle, followRequestToggle, listener, visibility, relationship, statistics, userId));
        followRequestToggle.setOnClickListener(new UserRequestFollowClickListener(followRequestToggle, userId, relationship, visibility, followToggle, context));
    }
}
