/*
 * Binds user-vintage cards: both onBindViewHolder overloads route to bindUserVintage, which loads
 * the user vintage from the local database by the item's object_id, then its user by user_id, and
 * takes the vintage and review from the user vintage's local links. timeFormat and isPremium are
 * fixed at construction, while showActions can change between binds. Every holder this section
 * binds must be a UserVintageViewHolder, since both bind entry points cast to it.
 */
package app.feed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.ImageUrlHelper;
import com.soltator.helpers.NoteSanitizer;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.views.TextUtils;
import com.squareup.picasso.Picasso;

import java.util.Date;

import adapters.BaseAdapter2;
import app.locale.LocaleManager;
import app.useranalysis.DisplayFormat;
import database.DatabaseHelper;

/**
 * Binds one user-vintage row of the feed: who rated the wine and when, the wine with its label,
 * the rating and the review note. The user vintage is loaded from the local database by the
 * activity item's object_id.
 */
public final class UserVintageFeedAdapter extends ActivityActions {
    /**
     * The format TextUtils.getTime uses to turn the activity's occurred_at into the time text.
     */
    public final DisplayFormat timeFormat;
    public final boolean isPremium;
    // Whether badges of the user are shown (the user is followed).
    public boolean showActions;

    public static final class UserVintageViewHolder extends ActivityFeedViewHolder {
        public final ImageView image;
        public final ImageView userImage;
        public final ImageView featured;
        public final ImageView premiumBadge;
        public final TextView title;
        public final TextView actionTime;
        public final TextView wineName;
        public final TextView rating;
        public final TextView note;

        public UserVintageViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            userImage = v.findViewById(R.id.user_image);
            featured = v.findViewById(R.id.featured);
            premiumBadge = v.findViewById(R.id.premium_badge);
            title = v.findViewById(R.id.title);
            actionTime = v.findViewById(R.id.action_time);
            wineName = v.findViewById(R.id.wine_name);
            rating = v.findViewById(R.id.rating);
            note = v.findViewById(R.id.note);
        }
    }

    public UserVintageFeedAdapter(BaseAdapter2 adapter, FragmentActivity activity, DisplayFormat timeFormat, boolean isPremium) {
        super(activity, adapter);
        this.timeFormat = timeFormat;
        this.isPremium = isPremium;
    }

    @Override
    public final ActivityFeedViewHolder onCreateViewHolder(ViewGroup parent, View card) {
        // The layout is inflated with attachToRoot true, so it is added to parent; the holder is
        // built on card.
        LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_user_vintage, parent, true);
        return new UserVintageViewHolder(card);
    }

    /**
     * The base bind runs first. If the user vintage is not stored, binding stops there.
     */
    public final void bindUserVintage(UserVintageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ActivityItemBase activityItem = getItem(position);
        // object_id is the server id of the user vintage, not its local row id.
        final UserVintage userVintage = activityItem.object_id == null ? null
                : DatabaseHelper.getUserVintageDao2().queryBuilder()
                        .where(UserVintageDao.Properties.Id.eq(activityItem.object_id)).limit(1).unique();
        if (userVintage == null) {
            return;
        }

        final Resources resources = activity.getResources();
        // A null user_id skips the lookup; bindUser is still called, with a null user.
        final User user = userVintage.getUser_id() == null ? null : DatabaseHelper.getUserDao2().load(userVintage.getUser_id());
        bindUser(activity, user, null, holder.featured, holder.userImage, holder.premiumBadge, showActions);
        if (user != null && user.getId() != null) {
            // The signed-in user's own rating reads as "you rated" and gets no title click, so the
            // title never opens the user's own profile.
            boolean isCurrentUser = user.getId() == CoreApplication.getCurrentUserId();
            holder.title.setText(isCurrentUser ? resources.getString(R.string.feed_you_rated_title)
                    : resources.getString(R.string.feed_user_rated_title, user.getAlias()));
            // The id is copied to a final long so the lambda captures just the id, not the user
            // object.
            final long userId = user.getId();
            holder.title.setOnClickListener(isCurrentUser ? null : v -> openUserProfile(v.getContext(), userId));
        } else {
            // Both are cleared, since a recycled row may still hold another user's title and click
            // listener.
            holder.title.setText("");
            holder.title.setOnClickListener(null);
        }

        Date date = activityItem.occurred_at;
        // With no occurred_at the time text is emptied.
        holder.actionTime.setText(date == null ? ""
                : TextUtils.getTime(date, LocaleManager.getInstance().getLocale(), holder.actionTime.getContext(), timeFormat));

        final Vintage vintage = userVintage.getLocal_vintage();
        if (vintage != null) {
            // The vintage's name holds its year.
            holder.wineName.setText(vintage.getName());
            String location = vintage.getWineImage() == null ? null : vintage.getWineImage().getLocation();
            if (location != null) {
                String url = location.contains("file://") ? location : ImageUrlHelper.toAbsoluteUrl(location);
                Picasso.get().load(url).placeholder(R.drawable.bottle_placeholder).into(holder.image);
            } else {
                holder.image.setImageResource(R.drawable.bottle_placeholder);
            }
        } else {
            // With no vintage the name is blanked and the image cleared outright, whereas a
            // vintage without an image gets the bottle placeholder.
            holder.wineName.setText("");
            holder.image.setImageDrawable(null);
        }

        // Rows are recycled, so the rating and note are reset when the review has none.
        final Review review = userVintage.getLocal_review();
        // A rating of 0 counts as unrated and hides the field; a rating of 3.5 shows as "3.5" via
        // String.valueOf.
        if (review != null && review.getRating() > 0f) {
            holder.rating.setVisibility(View.VISIBLE);
            holder.rating.setText(String.valueOf(review.getRating()));
        } else {
            holder.rating.setVisibility(View.GONE);
        }
        if (review != null && !android.text.TextUtils.isEmpty(review.getNote())) {
            holder.note.setVisibility(View.VISIBLE);
            holder.note.setText(review.getNote());
            // Highlighting runs after setText, so it works on the note just set.
            NoteSanitizer.getInstance().highlight(holder.note, mentionContext);
        } else {
            holder.note.setVisibility(View.GONE);
        }
    }

    /**
     * Both overloads cast, so a holder of any other class throws ClassCastException.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUserVintage((UserVintageViewHolder) holder, position);
    }

    @Override
    public final void onBindViewHolder(ActivityFeedViewHolder holder, int position) {
        bindUserVintage((UserVintageViewHolder) holder, position);
    }
}
