/*
 * Binds one review row. It first reloads the review from the local database, then fills the
 * rating, author, note, date, likes, comments, translate link, edit link and divider from that
 * copy. Each bind resets every optional view before deciding whether to show it, because the
 * holder is reused across reviews. Most taps go through listener objects that carry an action
 * number, this holder and the reloaded review. The edit link, offered only on the current user's
 * own review, opens the rating screen directly.
 */
package app.review;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.LanguageUtils;
import com.soltator.helpers.NoteSanitizer;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.databinding.ReviewNewBinding;

import java.util.Set;

import app.clicks2.DispatchClickListener;
import app.clicks2.DispatchingClickListener;
import app.clicks2.SwitchClickListener;
import database.DatabaseHelper;
import app.di2.DebouncedClickListener;
import reporting.ErrorReporter;
import app.locale.LocaleManager;
import app.rating.Navigator;
import app.useranalysis.DisplayFormat;

import soltator.web.app.R;

public final class ReviewViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatActivity activity;
    public final ReviewNewBinding binding;

    public static final int TYPE_REVIEW = 0;
    public final boolean showBadges;

    /**
     * Inflates the layout against the parent without attaching it; RecyclerView attaches the root
     * itself.
     */
    public ReviewViewHolder(BaseActivity activity, ViewGroup parent, boolean showBadges) {
        this(activity, ReviewNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), showBadges);
    }

    private ReviewViewHolder(BaseActivity activity, ReviewNewBinding binding, boolean showBadges) {
        super(binding.getRoot());
        this.activity = activity;
        this.binding = binding;
        // Set to SHORT for every holder; it is used only to format the review's creation time.
        dateFormat = DisplayFormat.SHORT;
        this.showBadges = showBadges;
    }

    public final DisplayFormat dateFormat;

    public void bindReview(final Review review, final boolean isLastReview, final Vintage vintage) {
        // Reloading by local id shows the stored copy of the review. If that copy is missing, the
        // vintage and review ids are attached as report keys and a non-fatal exception is
        // recorded. The passed-in review is then used instead, so the row still binds.
        final Review reloadReview = DatabaseHelper.getReviewDao2().load(review.getLocal_id());
        Review reload;
        if (reloadReview == null) {
            ErrorReporter.getInstance().setCustomKey(vintage.getId(), "vintageId");
            ErrorReporter.getInstance().setCustomKey(review.getId(), "reviewId");
            ErrorReporter.getInstance().setCustomKey(review.getLocal_id(), "reviewLocalId");
            ErrorReporter.getInstance().recordException(new Throwable("Review is null on trying to reload"));
            reload = review;
        } else {
            reload = reloadReview;
        }
        final Review reloadFinal = reload;

        ReviewNewBinding binding = this.binding;
        // Hidden first, and shown only when the review is for a different, non-empty year than the
        // displayed vintage. For example, a 2018 review on a 2020 vintage shows the other_vintage
        // text filled with 2018.
        binding.ratingAndReviewContent.otherVintage.setVisibility(View.GONE);
        if(reloadFinal.getReview_vintage()!=null){

            String reviewYear = reloadFinal.getReview_vintage().getYear();
            if (!vintage.getYear().equals(reviewYear) && !TextUtils.isEmpty(reviewYear)) {
                binding.ratingAndReviewContent.otherVintage.setVisibility(View.VISIBLE);
                String otherVintage = activity.getString(R.string.other_vintage, reloadFinal.getReview_vintage().getYear());
                binding.ratingAndReviewContent.otherVintage.setText(otherVintage);
            }
        }

        ReviewViewHelper.setRatingTextAndIcon(binding.ratingAndReviewContent.rating, reloadFinal.getRating());
        // Author details are looked up by the passed review's local id. This matches the reloaded
        // copy, because the reload used the same id.
        ReviewViewHelper.setUserNameAndBadgeWithRatingCount(
                review.getLocal_id(),
                binding.profileCommentContent.alias,
                binding.profileCommentContent.profileImage,
                binding.ratingAndReviewContent.ownProfileImage,
                binding.profileCommentContent.daysAgo,
                binding.ratingAndReviewContent.guidelineStar,
                binding.profileCommentContent.featuredImageView,
                binding.ratingAndReviewContent.ownFeaturedImageView,
                binding.profileCommentContent.premiumBadge,
                binding.ratingAndReviewContent.ownPremiumBadge, showBadges);

        if (TextUtils.isEmpty(reloadFinal.getNote())) {
            binding.ratingAndReviewContent.review.setVisibility(View.GONE);
        } else {
            binding.ratingAndReviewContent.review.setVisibility(View.VISIBLE);
            binding.ratingAndReviewContent.review.setText(reloadFinal.getNote());
            // The sanitizer runs after setText so it works on the note just set. The offset helper
            // runs after the rating and other-vintage views have been bound.
            NoteSanitizer.getInstance().applyTo(binding.ratingAndReviewContent.review, false);
            ReviewViewHelper.setReviewTextWithRatingAndVintageOffset(
                    binding.ratingAndReviewContent.review,
                    binding.ratingAndReviewContent.rating,
                    binding.ratingAndReviewContent.otherVintage,
                    binding.ratingAndReviewContent.ownProfileImage);
        }

        // Editing is offered only when the author id equals the signed-in user id; a null author
        // id hides it. A tap opens the decimal review screen with the latest user vintage found
        // for this vintage and the current rating, and DebouncedClickListener filters out repeated
        // taps.
        if (reloadFinal.getUserId() != null &&
                reloadFinal.getUserId().longValue() == CoreApplication.getCurrentUserId()) {
            binding.editReview.setVisibility(View.VISIBLE);
            binding.editReview.setPaintFlags(binding.editReview.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            binding.editReview.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Navigator.openDecimalReview(activity, VintageSyncHelper.findLatestByVintage(vintage.getId()),
                            vintage, reloadFinal.getRating());
                }
            });
        } else {
            binding.editReview.setVisibility(View.GONE);
        }


        // The liked state comes from a like id being present in the user context; any null step in
        // that chain means not liked.
        boolean highlightLike = reloadFinal.getReview_activity() != null &&
                reloadFinal.getReview_activity().getUserContext() != null &&
                reloadFinal.getReview_activity().getUserContext().getLike_id() != null;

        binding.profileCommentContent.likes.setChecked(highlightLike);
        // The tag carries the like count and stays 0 when no statistics exist.
        binding.profileCommentContent.likes.setTag(0);
        binding.profileCommentContent.likes.setVisibility(View.GONE);
        binding.profileCommentContent.comments.setVisibility(View.GONE);
        // Likes and comments are shown only when statistics exist. A zero count shows as empty
        // text rather than "0", so 3 likes reads "3" while 0 likes reads "".
        if (reloadFinal.getReview_activity() != null && reloadFinal.getReview_activity().getActivityStatistics() != null) {
            binding.profileCommentContent.likes.setVisibility(View.VISIBLE);
            binding.profileCommentContent.comments.setVisibility(View.VISIBLE);

            ActivityStatistics activityStatistics = reloadFinal.getReview_activity().getActivityStatistics();

            final int likesCount = activityStatistics.getLikes_count();
            if (likesCount > 0) {
                // The like count is formatted with the app locale, so its digits follow that
                // locale; the comment count below uses String.valueOf instead.
                String likeString = String.format(LocaleManager.getInstance().getLocale(), "%d", likesCount);
                binding.profileCommentContent.likes.setText(likeString);
            } else {
                binding.profileCommentContent.likes.setText("");
            }
            binding.profileCommentContent.likes.setTag(likesCount);


            if (activityStatistics.getComments_count() > 0) {
                binding.profileCommentContent.comments.setText(String.valueOf(activityStatistics.getComments_count()));
            } else {
                binding.profileCommentContent.comments.setText("");
            }

            binding.profileCommentContent.likes.setChecked(highlightLike);

        }

        // With no creation time, the text left by the author helper above stays as it is.
        if (reloadFinal.getCreated_at() != null) {
            binding.profileCommentContent.daysAgo.setText(com.soltator.views.TextUtils.getTime(reloadFinal.getCreated_at(),
                    LocaleManager.getInstance().getLocale(), activity, dateFormat));
        }

        // Only reviews with an activity id open comments. Clearing the note's movement method and
        // key listener stops the TextView from handling touches and keys itself.
        if (reloadFinal.getActivityId() != null) {
            // One listener, with action 16, serves both the comments count and the whole row.
            final SwitchClickListener goToComments = new SwitchClickListener(16, this, reloadFinal);

            binding.ratingAndReviewContent.review.setMovementMethod(null);
            binding.ratingAndReviewContent.review.setKeyListener(null);
            binding.profileCommentContent.comments.setOnClickListener(goToComments);
            itemView.setOnClickListener(goToComments);

        } else {
            binding.profileCommentContent.comments.setOnClickListener(null);
            itemView.setOnClickListener(null);
        }

        binding.profileCommentContent.likes.isChecked();
        // Like taps dispatch action 18, and taps on the author's name or photo dispatch action 17,
        // each with the reloaded review.
        binding.profileCommentContent.likes.setOnClickListener(new DispatchClickListener(18, this, reloadFinal));

        DispatchingClickListener onUserClick = new DispatchingClickListener(17, this, reloadFinal);
        binding.profileCommentContent.alias.setOnClickListener(onUserClick);
        binding.profileCommentContent.profileImage.setOnClickListener(onUserClick);


        // The translate link stays hidden unless the review has a note and a non-empty language
        // that LanguageUtils counts as a supported non-default one in the Bing language set. Its
        // click carries 17, this holder and the review.
        binding.translate.setVisibility(View.GONE);

        Set<String> supportedLanguages = LanguageUtils.getBingSupportedLanguages();
        if (LanguageUtils.isNonDefaultSupported(reloadFinal.getLanguage(), supportedLanguages) &&
                !TextUtils.isEmpty(reloadFinal.getLanguage()) && !TextUtils.isEmpty(reloadFinal.getNote())) {
            binding.translate.setPaintFlags(binding.translate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            binding.translate.setVisibility(View.VISIBLE);
            binding.translate.setOnClickListener(new com.google.android.exoplayer2.ui.i_2(17, this, reloadFinal));

        }

        // The divider is visible between rows and stays invisible, still keeping its space, after
        // the last row.
        binding.divider.setVisibility(View.INVISIBLE);
        if (!isLastReview) {
            binding.divider.setVisibility(View.VISIBLE);
        }
    }
}
