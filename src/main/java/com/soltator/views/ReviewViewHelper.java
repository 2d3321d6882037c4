/*
 * Fills review rows with data. It colours ratings by interpolating along four stops, paints a star
 * with the full colour scale, and binds the reviewer's alias, picture and badges from the locally
 * stored user. It also indents the note's first line by the widths of the views drawn over it.
 * Reviewer lookups go through reviewer, which returns null for a missing review or user id. Every
 * binder treats that null as an unknown reviewer, showing an empty name, the placeholder picture
 * and no badges. setVisible and bindProfileImage skip views passed as null.
 */
package com.soltator.views;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.squareup.picasso.Picasso;

import database.DatabaseHelper;

/**
 * Binds the parts of a review row: the rating with its colour, the reviewer's name, picture and
 * badges, and the note, whose first line starts after the rating.
 */
public final class ReviewViewHelper {

    /** Rating stops of the colour scale: grey for poor wines up to ruby for the best. */
    private static final float[] RATING_STOPS = {2.5f, 3.5f, 4.2f, 4.8f};
    /**
     * These colours pair with RATING_STOPS by index: colour i is reached exactly at stop i.
     */
    private static final int[] RATING_COLORS = {R.color.gray400, R.color.yellow500, R.color.golden_bold_247, R.color.ruby};

    private ReviewViewHelper() {
    }

    /**
     * Maps a rating to a colour piecewise linearly: at or below 2.5 it is grey, above 4.8 it is
     * ruby, and in between the two neighbouring colours are blended. For example, 4.0 lies between
     * 3.5 and 4.2, giving a fraction of 0.5 / 0.7, about 0.71, which is mostly golden.
     */
    private static int ratingColor(Context context, float rating) {
        if (rating <= RATING_STOPS[0]) {
            return ContextCompat.getColor(context, RATING_COLORS[0]);
        }
        for (int i = 1; i < RATING_STOPS.length; i++) {
            if (rating <= RATING_STOPS[i]) {
                float fraction = (rating - RATING_STOPS[i - 1]) / (RATING_STOPS[i] - RATING_STOPS[i - 1]);
                // ArgbEvaluator blends each ARGB channel separately and returns a boxed Integer.
                return (Integer) new ArgbEvaluator().evaluate(fraction,
                        ContextCompat.getColor(context, RATING_COLORS[i - 1]),
                        ContextCompat.getColor(context, RATING_COLORS[i]));
            }
        }
        return ContextCompat.getColor(context, RATING_COLORS[RATING_COLORS.length - 1]);
    }

    public static ColorStateList getIconTintForRating(float rating) {
        // Resolves the colours through the application instance, since no view context is passed
        // in.
        return ColorStateList.valueOf(ratingColor(CoreApplication.instance, rating));
    }

    /** Shows the rating with one decimal and tints the view's star icon by the rating. */
    public static void setRatingTextAndIcon(TextView view, float rating) {
        view.setText(TextUtils.getRatingString(rating));
        ColorStateList tint = ColorStateList.valueOf(ratingColor(view.getContext(), rating));
        // A Chip tints its own chip icon; any other TextView has its compound drawables tinted
        // instead.
        if (view instanceof Chip) {
            ((Chip) view).setChipIconTint(tint);
        } else {
            TextViewCompat.setCompoundDrawableTintList(view, tint);
        }
    }

    /** The star icon painted with the whole rating colour scale, left to right. */
    public static Drawable getGradientDecimalIcon(Context context) {
        Bitmap star = ViewUtils.getBitmapDrawableFromVectorDrawable(context, R.drawable.ic_star_24dp).getBitmap();
        Bitmap output = Bitmap.createBitmap(star.getWidth(), star.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(star, 0, 0, null);
        int[] colors = new int[RATING_COLORS.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(context, RATING_COLORS[i]);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The colours are spaced evenly across the width because the positions are null, not
        // placed at the rating stops.
        paint.setShader(new LinearGradient(0, 0, output.getWidth(), 0, colors, null, Shader.TileMode.CLAMP));
        // SRC_IN keeps the gradient only where the star already has pixels, and takes the star's
        // alpha, so the result is a star-shaped gradient.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, output.getWidth(), output.getHeight(), paint);
        // Only the output is used after this point, so the intermediate star bitmap is freed.
        star.recycle();
        return new BitmapDrawable(context.getResources(), output);
    }

    public static CharSequence getNameWithRatingCountText(String name, int ratingsCount) {
        // The plural form is chosen by the count; a null name becomes an empty string before the
        // parenthesised count.
        String count = CoreApplication.instance.getResources().getQuantityString(R.plurals.ratings_count_low, ratingsCount, ratingsCount);
        return (name != null ? name : "") + " (" + count + ")";
    }

    private static User reviewer(Review review) {
        if (review == null || review.getUserId() == null) {
            return null;
        }
        // The user is looked up in the local store by id; callers check the result for null.
        return DatabaseHelper.getUserDao2().load(review.getUserId());
    }

    private static void bindProfileImage(User user, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Only the small square variation is used; without it the placeholder is shown directly.
        if (user != null && user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null) {
            // The placeholder shows while the image loads, and the image is then cropped to the
            // view and made round.
            Picasso.get().load(user.getWineImage().getVariation_small_square())
                    .placeholder(PicassoHelper.getUserPlaceholderImage())
                    .fit()
                    .centerCrop()
                    .transform(PicassoHelper.profileImageTransformation)
                    .into(imageView);
        } else {
            imageView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The reviewer's alias and picture; featured and premium badges show for such users. */
    public static void setUserNameAndBadge(Review review, TextView nameView, ImageView profileImage, ImageView featuredBadge, ImageView premiumBadge) {
        User user = reviewer(review);
        nameView.setText(user != null && user.getAlias() != null ? user.getAlias() : "");
        bindProfileImage(user, profileImage);
        // Badges show only for a known user that has the flag set; an unknown reviewer hides both.
        setVisible(featuredBadge, user != null && user.getIs_featured());
        setVisible(premiumBadge, user != null && user.getIs_premium());
    }

    /** Like setUserNameAndBadge, with the reviewer's number of ratings after the alias. */
    public static void setUserNameAndBadgeWithRatingCount(Review review, TextView nameView, ImageView profileImage, ImageView featuredBadge) {
        User user = reviewer(review);
        if (user == null) {
            // A review from the backend names its author even when the author is not stored here.
            User author = review instanceof ReviewBackend ? ((ReviewBackend) review).user : null;
            nameView.setText(author != null && author.getAlias() != null ? author.getAlias() : "");
        } else {
            UserStatistics statistics = user.getUserStatistics();
            // The count is appended only when it is above zero; missing statistics or zero ratings
            // show the alias alone.
            nameView.setText(statistics != null && statistics.ratings_count > 0
                    ? getNameWithRatingCountText(user.getAlias(), statistics.ratings_count)
                    : (user.getAlias() != null ? user.getAlias() : ""));
        }
        // The picture comes only from the stored user, so a backend-only author still gets the
        // placeholder.
        bindProfileImage(user, profileImage);
        setVisible(featuredBadge, user != null && user.getIs_featured());
    }

    /**
     * A review row has two layouts. The own layout shows the reviewer's picture and badges beside
     * the rating and hides the header; the other shows a header with alias, picture, date and
     * badges. The star guideline moves past the picture in the own layout.
     */
    public static void setUserNameAndBadgeWithRatingCount(Long reviewLocalId, TextView aliasView, ImageView profileImage,
                                                          ImageView ownProfileImage, TextView daysAgoView, Guideline guidelineStar,
                                                          ImageView featuredBadge, ImageView ownFeaturedBadge,
                                                          ImageView premiumBadge, ImageView ownPremiumBadge, boolean ownLayout) {
        // Loads the review by its local id; a null id means no review, and the row binds as for an
        // unknown reviewer.
        Review review = reviewLocalId != null ? DatabaseHelper.getReviewDao2().load(reviewLocalId) : null;
        User user = reviewer(review);
        boolean featured = user != null && user.getIs_featured();
        boolean premium = user != null && user.getIs_premium();

        // Each view belongs to exactly one layout, and a badge also needs its flag, so switching
        // layouts never leaves views from both showing.
        setVisible(aliasView, !ownLayout);
        setVisible(profileImage, !ownLayout);
        setVisible(daysAgoView, !ownLayout);
        setVisible(featuredBadge, !ownLayout && featured);
        setVisible(premiumBadge, !ownLayout && premium);
        setVisible(ownProfileImage, ownLayout);
        setVisible(ownFeaturedBadge, ownLayout && featured);
        setVisible(ownPremiumBadge, ownLayout && premium);

        if (ownLayout) {
            bindProfileImage(user, ownProfileImage);
            if (guidelineStar != null && ownProfileImage != null) {
                // The guideline starts at the picture's fixed width plus 8 dp; for example, 40 px
                // at density 2 gives 56 px. A width that is not positive, such as one not fixed in
                // pixels, puts the guideline at 0.
                guidelineStar.setGuidelineBegin(ownProfileImage.getLayoutParams() != null && ownProfileImage.getLayoutParams().width > 0
                        ? ownProfileImage.getLayoutParams().width + ViewUtils.dipToPixel(ownProfileImage.getContext(), 8f) : 0);
            }
        } else {
            if (user != null) {
                UserStatistics statistics = user.getUserStatistics();
                aliasView.setText(statistics != null && statistics.ratings_count > 0
                        ? getNameWithRatingCountText(user.getAlias(), statistics.ratings_count)
                        : (user.getAlias() != null ? user.getAlias() : ""));
            } else {
                aliasView.setText("");
            }
            bindProfileImage(user, profileImage);
            if (guidelineStar != null) {
                // In the other layout the star is not shifted, so the guideline goes back to the
                // start.
                guidelineStar.setGuidelineBegin(0);
            }
        }
    }

    /**
     * Indents the first line of the note by the width of the views drawn over its start: the
     * rating, the other-vintage label and the own profile picture, whichever are shown.
     */
    public static void setReviewTextWithRatingAndVintageOffset(final TextView noteView, final TextView ratingView, final TextView vintageView, final View ownProfileImage) {
        final View[] leading = {ownProfileImage, ratingView, vintageView};
        boolean measured = true;
        for (View view : leading) {
            // A visible view with a width of 0 has not been laid out yet, so its width cannot be
            // used for the margin.
            if (view != null && view.getVisibility() == View.VISIBLE && view.getWidth() == 0) {
                measured = false;
            }
        }
        if (!measured) {
            // The margin is deferred to the view's message queue so that the widths can be read
            // once layout has given them values.
            noteView.post(new Runnable() {
                @Override
                public void run() {
                    applyLeadingMargin(noteView, leading);
                }
            });
        } else {
            applyLeadingMargin(noteView, leading);
        }
    }

    private static void applyLeadingMargin(TextView noteView, View[] leading) {
        // Each visible view adds its width plus a 4 dp gap. For example, at density 2, a 60 px
        // rating and a 100 px vintage label give 60 + 8 + 100 + 8 = 176 px.
        int gap = ViewUtils.dipToPixel(noteView.getContext(), 4f);
        int margin = 0;
        for (View view : leading) {
            if (view != null && view.getVisibility() == View.VISIBLE) {
                margin += view.getWidth() + gap;
            }
        }
        CharSequence text = noteView.getText();
        // Empty text has no first line to indent.
        if (text == null || text.length() == 0) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // Margins from earlier binds are removed first so that reusing the row does not stack
        // indents.
        for (LeadingMarginSpan.Standard old : spannable.getSpans(0, spannable.length(), LeadingMarginSpan.Standard.class)) {
            spannable.removeSpan(old);
        }
        // Only the first line is indented by the margin; the rest start at 0. The span covers the
        // whole text.
        spannable.setSpan(new LeadingMarginSpan.Standard(margin, 0), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        noteView.setText(spannable);
    }
}
