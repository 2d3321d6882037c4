/*
 * Binds a list of reviews into rows of one recycler section. onCreateViewHolder inflates a row and
 * looks up its views once, and onBindViewHolder fills them from one Review: user header, rating,
 * other-vintage year, note, relative time, like state and counts. The bound rows also get click
 * listeners that carry this adapter and the review. The reviews list is refilled from outside;
 * LogEntriesAdapter.setReviews clears and refills it while holding this adapter's lock. Both
 * reading paths here, the bind lookup and getItemCount, take that same lock, so they never see the
 * list while it is being replaced.
 */
package app.adapters;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks2.SwitchClickListener;
import database.DatabaseHelper;
import app.feed2.StableIdAdapter;
import app.locale.LocaleManager;
import app.useranalysis.DisplayFormat;

import adapters.BaseAdapter2;

import app.views.ViewInflater;

import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.NoteSanitizer;
import com.soltator.views.ReviewViewHelper;

import java.util.ArrayList;

import soltator.web.app.R;

public final class CurrentUserReviewAdapter extends BaseRegionBinder {
    public final BaseAdapter2 parent;
    public final FragmentActivity activity;
    public final boolean isCurrentUser;
    /**
     * Final backing list, guarded by this instance's monitor; LogEntriesAdapter passes it to a
     * reviews adapter and refills it in place, so it must never be reassigned.
     */
    public final ArrayList<Review> reviews;
    /**
     * Vintage shown on the page; while it is null the other-vintage label stays hidden for every
     * row.
     */
    public Vintage vintage;

    public CurrentUserReviewAdapter(StableIdAdapter parent, FragmentActivity activity, boolean isCurrentUser) {
        super(parent);
        this.reviews = new ArrayList();
        this.parent = parent;
        this.activity = activity;
        this.isCurrentUser = isCurrentUser;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder below only ever builds ReviewViewHolder rows
        // for this section.
        ReviewViewHolder holder = (ReviewViewHolder) viewHolder;

        Review review;
        // Same lock as setReviews, so the lookup cannot run between its clear and addAll; position
        // must still be below getItemCount or get throws.
        synchronized (this) {
            review = this.reviews.get(position);
        }

        // Listeners are set on every bind because holders are recycled across different reviews.
        holder.profileImage.setOnClickListener(new app.ui3.ClickDispatcher(holder, 12));
        holder.ownProfileImage.setOnClickListener(new app.listeners3.ClickDispatcher(holder, 9));

        ReviewViewHelper.setUserNameAndBadgeWithRatingCount(
                review.getLocal_id(),
                holder.alias,
                holder.profileImage,
                holder.ownProfileImage,
                holder.daysAgo,
                holder.guidelineStar,
                holder.featuredImage,
                holder.ownFeaturedImage,
                holder.premiumBadge,
                holder.ownPremiumBadge,
                isCurrentUser
        );

        float rating = review.getRating();
        TextView ratingTextView = holder.rating;
        ReviewViewHelper.setRatingTextAndIcon(ratingTextView, rating);
        TextView vintageTextView = holder.otherVintage;
        // Hidden first so a recycled row that showed a year for an earlier review does not keep
        // it.
        vintageTextView.setVisibility(View.GONE);

        // Show the review's vintage year when it differs from the vintage on display
        if (vintage != null) {
            String reviewVintageText = review.getReview_vintage().getYear();
            // Example: page year "2015" and review year "2018" shows the other_vintage text with
            // "2018"; an equal year or an empty review year leaves the label hidden.
            if (
                    !vintage.getYear().equals(reviewVintageText) &&
                    !TextUtils.isEmpty(reviewVintageText)
            ) {
                vintageTextView.setVisibility(View.VISIBLE);
                if ("".equals(reviewVintageText)) {
                    vintageTextView.setText(activity.getString(R.string.unspecified_vintage));
                } else {
                    vintageTextView.setText(holder.itemView.getContext().getString(R.string.other_vintage, review.getReview_vintage().getYear()));
                }
            }
        }

        TextView noteTextView = holder.review;
        // Reset before the check for the same recycling reason; a review with an empty or null
        // note keeps the note hidden.
        noteTextView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(review.getNote())) {
            noteTextView.setText(review.getNote().trim());
            NoteSanitizer.getInstance().sanitize(noteTextView, true);
            // Runs after the text is set and sanitized so the offset is computed from the final
            // note next to the rating and vintage labels.
            ReviewViewHelper.setReviewTextWithRatingAndVintageOffset(noteTextView, ratingTextView, vintageTextView, holder.ownProfileImage);
            noteTextView.setVisibility(View.VISIBLE);
        }

        TextView daysAgoTextView = holder.daysAgo;
        // Cleared so a review without created_at does not show the time left over from a recycled
        // row.
        daysAgoTextView.setText("");
        if (review.getCreated_at() != null) {
            daysAgoTextView.setText(com.soltator.views.TextUtils.getTime(
                    review.getCreated_at(), 
                    LocaleManager.getInstance().getLocale(), 
                    holder.itemView.getContext(), 
                    DisplayFormat.SHORT
            ));
        }

        // Any exception is swallowed, including the NullPointerException from a null review
        // activity or statistics, so binding goes on with whatever data is already loaded.
        try {
            review.getReview_activity().refresh();
            review.getReview_activity().getActivityStatistics().refresh();
        } catch (Exception ignored) {
        }

        // First checks that every link to the user context id exists, then loads that context from
        // the database. The review counts as liked only if the stored context has a like id.
        // Example: an id is present but the stored like_id is null, so the box stays unchecked.
        boolean isLiked = review.getReview_activity() != null &&
                review.getReview_activity().getUserContext() != null &&
                review.getReview_activity().getUserContext().getId() != null;
                
        if (isLiked) {
            UserContext userContext = DatabaseHelper.getUserContextDao2().load(
                    review.getReview_activity().getUserContext().getId()
            );
            isLiked = userContext != null && userContext.getLike_id() != null;
        }

        CheckBox likesCheckBox = holder.likes;
        // The old listener is removed before setChecked so the programmatic change does not fire
        // the like handler bound to a previous review.
        likesCheckBox.setOnCheckedChangeListener(null);
        likesCheckBox.setChecked(isLiked);

        TextView commentTextView = holder.comments;
        // INVISIBLE rather than GONE in the else branch keeps the row's layout space when there
        // are no statistics.
        if (review.getReview_activity() != null && review.getReview_activity().getActivityStatistics() != null) {
            likesCheckBox.setVisibility(View.VISIBLE);
            commentTextView.setVisibility(View.VISIBLE);

            ReviewTag tag = (ReviewTag) likesCheckBox.getTag();
            ActivityStatistics statistics = review.getReview_activity().getActivityStatistics();
            
            if (tag != null && statistics.getLikes_count() > 0) {
                statistics.getLikes_count();
            }

            likesCheckBox.setTag(tag);
            likesCheckBox.setText(String.format(LocaleManager.getInstance().getLocale(), "%d", statistics.getLikes_count()));
            likesCheckBox.setText(String.format(LocaleManager.getInstance().getLocale(), "%d", statistics.getLikes_count()));
            // Attached only after the checked state and count are set, so those writes do not
            // reach it.
            likesCheckBox.setOnCheckedChangeListener(
                    new ReviewLikeCheckListener(this, review, statistics, holder)
            );
            commentTextView.setText(String.format(LocaleManager.getInstance().getLocale(), "%d", statistics.getComments_count()));
        } else {
            likesCheckBox.setVisibility(View.INVISIBLE);
            commentTextView.setVisibility(View.INVISIBLE);
        }

        // The comment count is tappable only when the review has an activity id and a rating above
        // zero; otherwise the listener is cleared so a recycled row cannot act on an earlier
        // review.
        if (review.getActivityId() != null) {
            app.clicks2.ClickDispatcher dispatcher = new app.clicks2.ClickDispatcher(4, this, review);
            if (review.getRating() > 0.0F) {
                commentTextView.setOnClickListener(dispatcher);
            } else {
                commentTextView.setOnClickListener(null);
            }
        } else {
            commentTextView.setOnClickListener(null);
        }

        TextView editCommentTextView = holder.editCommentText;
        // The underline flag is OR-ed in so the view's existing paint flags are kept.
        editCommentTextView.setPaintFlags(editCommentTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        editCommentTextView.setOnClickListener(new SwitchClickListener(4, this, review));
    }

    @Override
    public final synchronized int getItemCount() {
        return this.reviews.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Inflated without attaching, since RecyclerView adds the row itself.
        ReviewViewHolder holder = new ReviewViewHolder(
                ViewInflater.inflate(viewGroup, R.layout.current_user_review_item, viewGroup, false)
        );
        // Set once per holder rather than per bind, because it is built from the adapter and
        // holder only.
        holder.itemView.setOnClickListener(new CommentClickListener(this, holder));
        return holder;
    }

    /**
     * Caches the view lookups so binding does no findViewById calls.
     */
    public static final class ReviewViewHolder extends RecyclerView.ViewHolder {

        public final TextView alias;
        public final TextView otherVintage;
        public final TextView editCommentText;
        public final ImageView profileImage;
        public final ImageView ownProfileImage;
        public final ImageView ownFeaturedImage;
        public final ImageView featuredImage;
        public final ImageView premiumBadge;
        public final ImageView ownPremiumBadge;
        public final TextView review;
        public final TextView comments;
        public final CheckBox likes;
        public final TextView daysAgo;
        public final TextView rating;
        public final View divider;
        public final Guideline guidelineStar;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            this.alias = (TextView) itemView.findViewById(R.id.alias);
            this.otherVintage = (TextView) itemView.findViewById(R.id.other_vintage);
            this.editCommentText = (TextView) itemView.findViewById(R.id.edit_comment_txt);
            this.profileImage = (ImageView) itemView.findViewById(R.id.profile_image);
            this.ownProfileImage = (ImageView) itemView.findViewById(R.id.own_profile_image);
            this.ownFeaturedImage = (ImageView) itemView.findViewById(R.id.own_featured_image_view);
            this.featuredImage = (ImageView) itemView.findViewById(R.id.featured_image_view);
            this.premiumBadge = (ImageView) itemView.findViewById(R.id.premium_badge);
            this.ownPremiumBadge = (ImageView) itemView.findViewById(R.id.own_premium_badge);
            this.review = (TextView) itemView.findViewById(R.id.review);
            this.comments = (TextView) itemView.findViewById(R.id.comments);
            this.likes = (CheckBox) itemView.findViewById(R.id.likes);
            this.daysAgo = (TextView) itemView.findViewById(R.id.days_ago);
            this.rating = (TextView) itemView.findViewById(R.id.rating);
            this.divider = itemView.findViewById(R.id.divider);
            this.guidelineStar = (Guideline) itemView.findViewById(R.id.guideline_star);
        }
    }

    public static final class ReviewTag {
    }
}
