package app.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.views.PicassoHelper;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;
import com.soltator.workers.DeleteUserStoryWorker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import app.clicks2.DispatchClickListener;
import app.clicks2.DispatchingClickListener;
import app.clicks2.SwitchClickListener;
import app.dispatch.DelegatingCallback;
import app.network.NetworkUtils;
import database.DatabaseHelper;

/**
 * Base of the feed card sections. A section shows one card per activity item in {@link #items}.
 *
 * <p>Hooks for subclasses: {@link #onCreateViewHolder(ViewGroup, View)} builds the holder of the
 * card's content inside the frame (header, content, footer) that {@link #createItemViewHolder}
 * builds; {@link #onBindViewHolder(ActivityFeedViewHolder, int)} binds a card, and the base version
 * binds the frame. A section whose rows have no frame overrides {@link #createItemViewHolder}.
 */
public abstract class ActivityActions extends AdapterItem<RecyclerView.ViewHolder> {
    public final FragmentActivity activity;
    public final Context context;
    public final BaseAdapter2 adapter;
    public final ArrayList<ActivityItem> items = new ArrayList<>();

    // Set while the cards are shown on the comment screen; taps then go to it instead of opening
    // the item again.
    public DelegatingCallback callback;
    public Item defaultItem;
    // Non-null shows the cards compact: full notes, image width given by the parent.
    public Object compact;
    // Passed on to NoteSanitizer when notes are highlighted.
    public Object mentionContext;
    public boolean linksEnabled;
    public boolean visible;
    public boolean showTitle;
    public boolean showFooter;

    public ActivityActions(FragmentActivity activity, BaseAdapter2 adapter) {
        super(adapter);
        this.activity = activity;
        this.context = activity;
        this.adapter = adapter;
    }

    /** Holder of the card's content; {@code card} is the frame that it is placed in. */
    public abstract ActivityFeedViewHolder onCreateViewHolder(ViewGroup parent, View card);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createItemViewHolder(parent);
    }

    // Builds the card frame and lets the subclass fill its content container.
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView header = new TextView(context);
        header.setTag(ActivityFeedViewHolder.TAG_HEADER);
        card.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(context);
        content.setTag(ActivityFeedViewHolder.TAG_CONTENT);
        card.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setTag(ActivityFeedViewHolder.TAG_FOOTER);
        CheckBox like = new CheckBox(context);
        like.setText(R.string.cheers);
        like.setTag(ActivityFeedViewHolder.TAG_LIKE);
        footer.addView(like);
        // The actions stand apart, not run together as one line.
        int gap = Math.round(16 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(gap / 2, 0, gap, 0);
        TextView likes = new TextView(context);
        likes.setPadding(gap / 4, 0, 0, 0);
        likes.setTag(ActivityFeedViewHolder.TAG_LIKES);
        footer.addView(likes);
        TextView comment = new TextView(context);
        comment.setPadding(gap, 0, 0, 0);
        comment.setText(R.string.add_comment);
        comment.setTag(ActivityFeedViewHolder.TAG_COMMENT);
        footer.addView(comment);
        TextView share = new TextView(context);
        share.setPadding(gap, 0, 0, 0);
        share.setText(R.string.share_via);
        share.setTag(ActivityFeedViewHolder.TAG_SHARE);
        footer.addView(share);
        card.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ActivityFeedViewHolder holder = onCreateViewHolder(content, card);
        if (holder.likeButton != null) {
            holder.likeButton.setOnClickListener(v -> toggleLike(holder));
            holder.likesCount.setOnClickListener(v -> openLikes(holder));
        }
        if (holder.commentButton != null) {
            holder.commentButton.setOnClickListener(new DispatchClickListener(9, this, holder));
        }
        if (holder.shareButton != null) {
            holder.shareButton.setOnClickListener(new DispatchingClickListener(10, this, holder));
        }
        if (holder.header != null) {
            holder.header.setOnClickListener(new SwitchClickListener(10, this, holder));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ActivityFeedViewHolder) holder, position);
    }

    // Binds the frame: the header line and the footer.
    public void onBindViewHolder(ActivityFeedViewHolder holder, int position) {
        ActivityItem item = getItem(position);
        if (holder.header != null) {
            boolean hasTitle = showTitle && item.context != null && !TextUtils.isEmpty(item.context.title);
            holder.header.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
            if (hasTitle) {
                holder.header.setText(item.context.title);
            }
        }
        if (holder.footer != null) {
            holder.footer.setVisibility(showFooter ? View.VISIBLE : View.GONE);
        }
        if (holder.likeButton != null && item.id != null) {
            bindLikes(holder, item.id);
        }
    }

    // Shows the stored like of the current user and the like count; a like id of -1 is a like the
    // server has not confirmed yet, 0 one taken back.
    private void bindLikes(ActivityFeedViewHolder holder, long activityId) {
        UserContext userContext = DatabaseHelper.getUserContextDao2().load(activityId);
        ActivityStatistics statistics = DatabaseHelper.getActivityStatisticsDao2().load(activityId);
        Long likeId = userContext != null ? userContext.getLike_id() : null;
        holder.likeButton.setChecked(likeId != null && (likeId > 0 || likeId == -1L));
        int count = statistics != null ? statistics.getLikes_count() : 0;
        holder.likesCount.setText(count > 0 ? String.valueOf(count) : "");
    }

    // The like box has already toggled: its state is the one the user asked for. The workers store
    // it at once and send it to the server later.
    private void toggleLike(ActivityFeedViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        long activityId = getItem(toItemIndex(position)).id;
        if (holder.likeButton.isChecked()) {
            ActivityLikeWorker.likeLocally(activityId);
        } else {
            ActivityUnlikeWorker.unlike(activityId, null);
        }
        bindLikes(holder, activityId);
    }

    // Opens the list of the users who liked the card's activity.
    private void openLikes(ActivityFeedViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        long activityId = getItem(toItemIndex(position)).id;
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.LikesActivity");
        intent.putExtra("activity_id", activityId);
        startActivity(context, intent);
    }

    @Override
    public int getItemCount() {
        return visible ? items.size() : 0;
    }

    public final ActivityItem getItem(int position) {
        return items.get(position);
    }

    // Position within this section of the row at the given adapter position
    public final int toItemIndex(int adapterPosition) {
        return adapter.getSectionPosition(adapterPosition);
    }

    public final void showNoNetwork() {
        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
    }

    // Menu of the current user's own story: delete removes it here and on the server.
    public final boolean onStoryMenuItemClick(MenuItem menuItem, Story story, ActivityFeedViewHolder holder, User user) {
        if (menuItem.getItemId() != R.id.delete) {
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            showNoNetwork();
            return true;
        }
        Data data = new Data.Builder().putLong("story_id", story.getId()).build();
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(DeleteUserStoryWorker.class).setInputData(data).build());
        int position = holder.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            items.remove(toItemIndex(position));
            notifyChanged();
        }
        return true;
    }

    /**
     * Shows the user's picture, featured mark and premium badge. The name view may be null; a null
     * user shows the placeholder picture and no marks.
     */
    public static void bindUser(FragmentActivity activity, User user, TextView nameView, ImageView featured, ImageView userImage, ImageView premiumBadge, boolean showPremiumBadge) {
        featured.setVisibility(View.GONE);
        premiumBadge.setVisibility(View.GONE);
        if (user == null) {
            userImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
            userImage.setOnClickListener(null);
            if (nameView != null) {
                nameView.setText("");
            }
            return;
        }
        if (nameView != null) {
            nameView.setText(user.getAlias());
        }
        Uri imageUrl = null;
        WineImage image = user.getWineImage();
        if (image != null) {
            imageUrl = image.getVariation_small_square();
        }
        if (imageUrl != null) {
            Picasso.get().load(imageUrl)
                    .placeholder(PicassoHelper.getUserPlaceholderImage())
                    .fit()
                    .centerCrop()
                    .transform(PicassoHelper.profileImageTransformation)
                    .into(userImage);
        } else {
            userImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        }
        if (user.getIs_premium() && showPremiumBadge) {
            premiumBadge.setVisibility(View.VISIBLE);
        } else if (user.getIs_featured()) {
            featured.setVisibility(View.VISIBLE);
        }
        final Long userId = user.getId();
        if (userId != null) {
            userImage.setOnClickListener(v -> openUserProfile(activity, userId));
        }
    }

    // Opens the comment screen of the activity item.
    public static void openActivity(Context context, long activityId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.CommentFeedActivity");
        intent.putExtra("activity_id", activityId);
        startActivity(context, intent);
    }

    public static void openUserProfile(Context context, long userId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.profile.UserProfileActivity");
        intent.putExtra("arg_user_id", userId);
        startActivity(context, intent);
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** What a feed section shows when it has nothing of its own. */
    public interface Item {}

    /**
     * Holder of a card. The frame views (header, content container, footer and its buttons) are
     * null for rows that are not built in the card frame.
     */
    public static class ActivityFeedViewHolder extends RecyclerView.ViewHolder {
        static final String TAG_HEADER = "feed_card_header";
        static final String TAG_CONTENT = "feed_card_content";
        static final String TAG_FOOTER = "feed_card_footer";
        static final String TAG_COMMENT = "feed_card_comment";
        static final String TAG_SHARE = "feed_card_share";
        static final String TAG_LIKE = "feed_card_like";
        static final String TAG_LIKES = "feed_card_likes";

        public final TextView header;
        public final ViewGroup contentContainer;
        public final ViewGroup footer;
        public final View commentButton;
        public final View shareButton;
        public final CheckBox likeButton;
        public final TextView likesCount;

        public ActivityFeedViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewWithTag(TAG_HEADER);
            contentContainer = itemView.findViewWithTag(TAG_CONTENT);
            footer = itemView.findViewWithTag(TAG_FOOTER);
            commentButton = itemView.findViewWithTag(TAG_COMMENT);
            shareButton = itemView.findViewWithTag(TAG_SHARE);
            likeButton = itemView.findViewWithTag(TAG_LIKE);
            likesCount = itemView.findViewWithTag(TAG_LIKES);
        }
    }
}
