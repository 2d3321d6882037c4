/*
 * Renders one feed row per comment in the comments list, filling a CommentViewHolder with the
 * author's name, avatar, badges, text, timestamp and per-row actions. The one-argument
 * onCreateViewHolder inflates through createItemViewHolder, and both onBindViewHolder overloads go
 * to bind. Bind sets every conditional view in both branches or resets it first, so a recycled
 * holder keeps nothing from an earlier comment. Actions depend on the viewer. The viewer's own
 * comments get an edit link and no reply, copy, swipe or long-press menu. Other users' comments
 * get reply and copy, plus delete when the viewer is the activity item's subject, or report
 * otherwise.
 */
package app.feed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.helpers.NoteSanitizer;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;

import app.feed2.ActionClickListener;
import app.feed2.ClickListener;
import adapters.BaseAdapter2;
import app.callbacks2.ViewClickDispatcher;
import app.ui.clicks.MultiClickListener;
import app.clicks2.ClickDispatcher;
import app.locale.LocaleManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Holds the comments of an activity item.
 */
public final class CommentFeedAdapter extends ActivityActions {

    public static final int VIEW_TYPE_COMMENT = 0;
    public final ArrayList placeholders = new ArrayList();
    /**
     * Raw list of CommentBasic entries, filled from outside; bind casts each element, so any other
     * type throws ClassCastException. Its size is the row count.
     */
    public final ArrayList comments = new ArrayList();
    public final ActivityItem activityItem;
    public final CommentCallbacks listener;
    /**
     * Even premium authors show no premium badge unless this is true.
     */
    public final boolean showPremiumBadge;

    public CommentFeedAdapter(BaseAdapter2 baseAdapter, FragmentActivity activity, ActivityItem activityItem, CommentCallbacks listener, boolean showPremiumBadge) {
        super(activity, baseAdapter);
        this.activityItem = activityItem;
        this.listener = listener;
        this.showPremiumBadge = showPremiumBadge;
    }

    @Override
    public final ActivityFeedViewHolder createItemViewHolder(ViewGroup parent) {
        View commentContainer = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_comment, parent, false);
        return new CommentViewHolder(commentContainer);
    }

    @Override
    public final ActivityFeedViewHolder onCreateViewHolder(ViewGroup parent, View footer) {
        return null;
    }

    @Override
    public final void onBindViewHolder(ActivityFeedViewHolder holder, final int position) {
        // Holders for this adapter come from createItemViewHolder, so the cast to
        // CommentViewHolder holds for its own rows.
        bind((CommentViewHolder) holder, position);
    }

    @Override
    public final int getItemCount(){
        // One row per comment; an empty list shows no rows.
        return comments.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createItemViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bind((CommentViewHolder) holder, position);
    }

    /**
     * Position must lie in [0, comments.size()) or get throws IndexOutOfBoundsException.
     */
    public final void bind(final CommentViewHolder commentViewHolder, final int position) {
        final CommentBasic comment = (CommentBasic) comments.get(position);

        // Ids of zero or less never count as the viewer, so an author with id 0 is not shown as
        // "you" even if getCurrentUserId also returns 0.
        final boolean isCurrentUser = comment.user.getId() > 0 && comment.user.getId() == CoreApplication.getCurrentUserId();
        if (isCurrentUser) {
            commentViewHolder.userNameView.setText(context.getString(R.string.you_big_name));
            commentViewHolder.editCommentText.setVisibility(View.VISIBLE);

            // Only this branch attaches the edit listener; the other branch hides the view, so a
            // listener left on a recycled holder cannot be tapped.
            commentViewHolder.editCommentText.setOnClickListener(new ActionClickListener(7, this, comment));
        } else {
            commentViewHolder.userNameView.setText(String.format(context.getString(R.string.user_name), comment.user.getAlias()));
            commentViewHolder.editCommentText.setVisibility(View.GONE);
        }
        // Avatar and name get listeners carrying this comment only for other users' comments; for
        // the viewer's own they are set to null so the previous row's listeners are dropped.
        if (!isCurrentUser) {
            commentViewHolder.userImage.setOnClickListener(new ViewClickDispatcher(9, this, comment));
            final com.stripe.android.view.w_2 userNameClickListener = new com.stripe.android.view.w_2(11, this, comment);
            commentViewHolder.userNameView.setOnClickListener(userNameClickListener);
        } else {
            commentViewHolder.userImage.setOnClickListener(null);
            commentViewHolder.userNameView.setOnClickListener(null);
        }
        final String commentTextString = comment.text;
        // Null or empty text hides the view instead of leaving a blank line; NoteSanitizer is
        // given the view after its text is set, together with linksEnabled from ActivityActions.
        if (!TextUtils.isEmpty(commentTextString)) {
            commentViewHolder.commentText.setText(commentTextString);
            NoteSanitizer.getInstance().sanitize(commentViewHolder.commentText, linksEnabled);
            commentViewHolder.commentText.setVisibility(View.VISIBLE);
        } else {
            commentViewHolder.commentText.setVisibility(View.GONE);
        }

        // Only NumberFormatException is caught. The row still binds, but the date view is hidden.
        try {
            Objects.toString(comment.created_at);
            // The time is formatted with the locale held by LocaleManager and this adapter's
            // context.
            commentViewHolder.dateTimeText.setText(com.soltator.views.TextUtils.getTime(comment.created_at, LocaleManager.getInstance().getLocale(), context));
            commentViewHolder.dateTimeText.setVisibility(View.VISIBLE);
        } catch (NumberFormatException nfe) {
            commentViewHolder.dateTimeText.setVisibility(View.GONE);
            Log.e("f", "Exception: ", nfe);
        }

        // Badge precedence: the type icon is reset, shown for featured authors, then hidden again
        // when the premium badge shows. A featured premium author therefore shows only the premium
        // badge when showPremiumBadge is true, and only the featured badge when it is false.
        commentViewHolder.userTypeIcon.setVisibility(View.GONE);
        boolean isFeatured = comment.user.getIs_featured();
        if (isFeatured) {
            commentViewHolder.userTypeIcon.setVisibility(View.VISIBLE);
            commentViewHolder.userTypeIcon.setBackgroundResource(R.drawable.badge_small_featured);
        }
        commentViewHolder.premiumBadge.setVisibility(View.GONE);
        if (comment.user.getIs_premium() && showPremiumBadge) {
            commentViewHolder.premiumBadge.setVisibility(View.VISIBLE);
            commentViewHolder.userTypeIcon.setVisibility(View.GONE);
        }
        // Any null in user, image or variations leaves the URL null, and the placeholder is shown
        // instead.
        Uri imageUrl = null;
        final UserBackend commentUser = comment.user;
        if (commentUser != null) {
            final WineImageBackend image = commentUser.image;
            if (image != null) {
                final ImageVariations imageVariations = image.variations;
                if (imageVariations != null) {
                    imageUrl = imageVariations.small_square;
                }
            }
        }

        if (imageUrl != null) {
            // The user placeholder shows while loading; fit and centerCrop size the image to the
            // ImageView before the shared profile transformation runs. The null callback means
            // load results are not reported here.
            RequestCreator creator = Picasso.get()
                    .load(imageUrl);
            creator.placeholder(PicassoHelper.getUserPlaceholderImage());
            creator.fit();
            creator.centerCrop();
            final Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
            creator.transform(profileImageTransformation);
            creator.into(commentViewHolder.userImage, null);
        } else {
            // Setting the placeholder directly also replaces an avatar left on a recycled holder.
            commentViewHolder.userImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        }
        final Context context = this.context;

        // bindings
        commentViewHolder.replyButton.setOnClickListener(new MultiClickListener(11, this, comment));

        // The copy listener receives the view holder rather than the comment.
        commentViewHolder.copyTextButton.setOnClickListener(new com.stripe.android.view.a_2(8, this, commentViewHolder));

        final ClickListener reportCallback = new ClickListener(7, this, comment);

        commentViewHolder.reportButton.setOnClickListener(reportCallback);

        // All four action listeners are attached on every bind. Which buttons can actually be
        // tapped is decided by the visibility reset and the branch below.
        commentViewHolder.deleteButton.setOnClickListener(new ClickDispatcher(10, this, comment));

        // Cleared here and set again only for other users' comments, so the viewer's own comments
        // have no long-press menu.
        commentViewHolder.commentSection.setOnLongClickListener(null);

        // Reset
        commentViewHolder.replyButton.setVisibility(View.GONE);
        // All action buttons start hidden. The branch below shows reply and copy, plus delete or
        // report, never both.
        commentViewHolder.copyTextButton.setVisibility(View.GONE);
        commentViewHolder.reportButton.setVisibility(View.GONE);
        commentViewHolder.deleteButton.setVisibility(View.GONE);

        // Swipe starts disabled. Clearing before adding keeps exactly one CommentSwipeListener,
        // for the current comment, however often the holder is rebound.
        commentViewHolder.swipeLayout.setSwipeEnabled(false);
        commentViewHolder.swipeLayout.i.clear();
        commentViewHolder.swipeLayout.i.add(new CommentSwipeListener(comment));

        // The options menu isn't shown for the user's own comments
        if (!isCurrentUser) {
            commentViewHolder.replyButton.setVisibility(View.VISIBLE);
            commentViewHolder.copyTextButton.setVisibility(View.VISIBLE);

            commentViewHolder.swipeLayout.setSwipeEnabled(true);

            // The menu is anchored to the whole row and centered. Item ids in order are 1 reply, 2
            // copy, then either 3 delete or 4 report.
            final PopupMenu popupMenu = new PopupMenu(context, commentViewHolder.itemView, Gravity.CENTER);
            final MenuBuilder menu = (MenuBuilder) popupMenu.getMenu();
            menu.add(0, 1, 1, context.getString(R.string.reply));
            menu.add(0, 2, 2, context.getString(R.string.copy_text));

            // Delete replaces report when the item's subject_id equals the viewer's id. For
            // example, a viewer with id 42 gets delete on every comment under an item whose
            // subject_id is 42, and report on any other item.
            if (activityItem.subject_id == CoreApplication.getCurrentUserId()) {
                commentViewHolder.deleteButton.setVisibility(View.VISIBLE);
                menu.add(0, 3, 3, context.getString(R.string.delete));
            } else {
                commentViewHolder.reportButton.setVisibility(View.VISIBLE);
                menu.add(0, 4, 4, context.getString(R.string.report));
            }

            commentViewHolder.commentSection.setOnLongClickListener(new CommentLongClickListener(this, comment, popupMenu, commentViewHolder));
        }
    }

    /**
     * Type of the listener passed to the constructor; it declares no methods.
     */
    public interface CommentCallbacks {}

    /**
     * Looks up every row view once, when the holder is created. Each id must exist in
     * feed_item_comment, or its field is null and bind throws NullPointerException.
     */
    public static final class CommentViewHolder extends ActivityFeedViewHolder {
        public final ImageView userImage;
        public final ImageView userTypeIcon;
        public final ImageView premiumBadge;
        public final SpannableTextView userNameView;
        public final TextView commentText;
        public final TextView dateTimeText;
        public final View replyButton;
        public final View copyTextButton;
        public final View reportButton;
        public final View deleteButton;
        public final TextView editCommentText;
        public final SwipeLayout swipeLayout;
        public final View commentSection;

        public CommentViewHolder(View commentContainer) {
            super(commentContainer);

            userImage = commentContainer.findViewById(R.id.userImg);
            userTypeIcon = commentContainer.findViewById(R.id.userType_icon_img);
            premiumBadge = commentContainer.findViewById(R.id.premium_badge);
            userNameView = commentContainer.findViewById(R.id.userNameAndRatings);
            commentText = commentContainer.findViewById(R.id.comment_txt);
            dateTimeText = commentContainer.findViewById(R.id.datetime_txt);
            editCommentText = commentContainer.findViewById(R.id.edit_comment_txt);

            commentSection = commentContainer.findViewById(R.id.comment_section);
            swipeLayout = commentContainer.findViewById(R.id.swipe_reveal_layout);
            replyButton = commentContainer.findViewById(R.id.reply);
            copyTextButton = commentContainer.findViewById(R.id.copy_text);
            reportButton = commentContainer.findViewById(R.id.report);
            deleteButton = commentContainer.findViewById(R.id.delete);
        }
    }
}
