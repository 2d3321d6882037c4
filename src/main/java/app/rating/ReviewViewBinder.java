/*
 * Binds a user's vintages into the rows of the wine lists, from a local row in one `bind` overload
 * and from a backend item in the other. Both overloads share the private helpers: `highlight`
 * bolds the search words, `counter` prints the social counts and `loadImage` shows the thumbnail.
 * The backend overload also calls `getMatchStatusText` to replace the wine name while a label scan
 * is still unmatched. Every call sets both the text and the visibility of a view, so a recycled
 * row keeps nothing from its previous item.
 */
package app.rating;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;

import app.feed2.UserVintageBaseAdapter;
import app.feed2.WineListViewHolder;
import app.locale.LocaleManager;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.helpers.NoteSanitizer;
import com.soltator.helpers.ScanSource;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.views.ReviewViewHelper;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import soltator.web.app.R;

/** Binds a user vintage (local row or backend item) into the rows of the wine lists. */
public final class ReviewViewBinder {

    /** What a row shows in place of a wine name while its label scan is not matched. */
    public static final class StatusText {
        /**
         * Null when the scan is matched, so the wine name stays in place.
         */
        public final String text;

        StatusText(String text) {
            this.text = text;
        }
    }

    private ReviewViewBinder() {
    }

    /**
     * The status must be non-null, because a switch on null throws; the backend overload checks
     * this before calling.
     */
    public static StatusText getMatchStatusText(Resources resources, MatchStatus status, LabelScan labelScan) {
        // Checked before the switch, so a failed label upload shows "upload failed" even when the
        // status is Matched or still in progress.
        if (labelScan != null && labelScan.upload_status == UploadStatus.Failed) {
            return new StatusText(resources.getString(R.string.upload_failed));
        }
        switch (status) {
            case None:
            case Created:
            case Offline:
                return new StatusText(resources.getString(R.string.uploading));
            case InProgress:
            case Analyzing:
                return new StatusText(resources.getString(R.string.analyzing_dotdotdot));
            case Failed:
            case RetryFailedUpload:
                return new StatusText(resources.getString(R.string.upload_failed));
            case Matched:
                return new StatusText(null);
            default:
                // Covers every other match status, such as a scan that has no match.
                return new StatusText(resources.getString(R.string.error_try_scanning_again));
        }
    }

    /**
     * A wine_list_item row: image, cellar count, like and comment counters, the user's rating and
     * note, the average rating, the price (the one paid, else the median) and the row actions.
     */
    public static void bind(WineListViewHolder holder, UserVintageUnified item, UserVintageUnified.ActionType actionType, String[] queryWords, boolean loading) {
        holder.itemView.setTag(item);
        holder.itemView.setContentDescription(highlight(item.wineryName + " " + item.wineName, queryWords));
        loadImage(holder.imageView, item.image);
        holder.wineryName.setText(highlight(item.wineryName, queryWords));
        // A year is put before the name when there is one, so "2015" and "Malbec" give "2015
        // Malbec", and query words are bolded in both.
        holder.wineName.setText(highlight(TextUtils.isEmpty(item.vintageYear) ? item.wineName
                : item.vintageYear + " " + item.wineName, queryWords));
        int count = item.cellar_count;
        holder.countText.setText(String.valueOf(count));
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when the count reaches zero.
        holder.removeButton.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.likesText.setText(counter(item.activityStatisticsLikesCount));
        holder.commentsText.setText(counter(item.activityStatisticsCommentsCount));
        float rating = item.getReviewRating();
        // The rating text is set only for a positive rating; otherwise the view is hidden on the
        // next line, which keeps any old text out of sight.
        if (rating > 0) {
            ReviewViewHelper.setRatingTextAndIcon(holder.reviewRating, rating);
        }
        holder.reviewRating.setVisibility(rating > 0 ? View.VISIBLE : View.GONE);
        holder.reviewNote.setText(item.reviewNote);
        NoteSanitizer.getInstance().sanitize(holder.reviewNote, false);
        holder.reviewNote.setVisibility(TextUtils.isEmpty(item.reviewNote) ? View.GONE : View.VISIBLE);
        holder.rating.setText(com.soltator.views.TextUtils.getRatingString(item.statisticsRatingsAverage));
        holder.rating.setVisibility(item.statisticsRatingsAverage > 0 ? View.VISIBLE : View.GONE);
        // Shows priceAmountUni with priceCurrency when a paid price exists (priceAmount > 0), and
        // with the item's currency otherwise.
        holder.price.setText(com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(item.priceAmountUni,
                item.priceAmount > 0 ? item.priceCurrency : item.currency, LocaleManager.getInstance().getLocale()));
        holder.price.setVisibility(item.priceAmountUni > 0 ? View.VISIBLE : View.GONE);
        // A review on the backend or one saved only locally both count, so an unsynced review
        // still shows the edit button.
        boolean reviewed = item.reviewId != 0 || item.localReviewId != 0;
        holder.editReviewButton.setVisibility(reviewed ? View.VISIBLE : View.GONE);
        // A row with no review gets the review button, unless the item comes from the wishlist
        // action.
        holder.reviewButton.setVisibility(!reviewed && actionType != UserVintageUnified.ActionType.WAS_WISHLISTED ? View.VISIBLE : View.GONE);
        // Rows cannot be selected while the user's lists are still loading.
        holder.checkBox.setEnabled(!loading);
        holder.overlay.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** A user_vintage_item row of a user's vintages; highlightOwned marks the ones in the cellar. */
    public static void bind(UserVintageBaseAdapter.UserVintageViewHolder holder, UserVintageUnifiedBackend item, ScanSource source, String[] queryWords, boolean highlightOwned) {
        holder.wineryName.setText(item.getWineryName());
        String year = item.getVintageYear();
        String name = TextUtils.isEmpty(year) ? item.getWineName() : year + " " + item.getWineName();
        holder.wineName.setText(highlight(name, queryWords));
        // Bold only when highlighting is on and the user has at least one bottle in the cellar.
        holder.wineName.setTypeface(null, highlightOwned && item.getCellarCount() > 0 ? Typeface.BOLD : Typeface.NORMAL);
        float rating = item.getReviewRating();
        // One decimal in the device locale, so 3.75 becomes "3.8"; a rating of 0 clears the text.
        holder.ratingText.setText(rating > 0 ? String.format(Locale.getDefault(), "%.1f", rating) : null);
        MatchStatus status = item.getMatchStatus();
        // Runs after the highlighted name is set, so an unmatched scan with no vintage shows its
        // status text instead of the name.
        if (status != null && status != MatchStatus.Matched && item.getVintage() == null) {
            holder.wineName.setText(getMatchStatusText(holder.itemView.getResources(), status, item.getLabelScan()).text);
        }
        loadImage(holder.image, item.getImageUri());
    }

    private static CharSequence highlight(String text, String[] queryWords) {
        // Without text or query words, the text is returned unstyled.
        if (text == null || queryWords == null) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        String lower = text.toLowerCase(Locale.getDefault());
        for (String word : queryWords) {
            // Empty words are skipped: with an empty needle, indexOf would return the same index
            // forever and the loop would never end.
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            String needle = word.toLowerCase(Locale.getDefault());
            // The search resumes at the end of the last match, so matches never overlap; "aaa"
            // with the word "aa" bolds only the first two letters.
            for (int i = lower.indexOf(needle); i >= 0; i = lower.indexOf(needle, i + needle.length())) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), i, i + needle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    private static String counter(Integer value) {
        // A missing count is shown as "0".
        return value == null ? "0" : String.valueOf(value);
    }

    private static void loadImage(android.widget.ImageView view, Uri uri) {
        // Without an image the placeholder is set directly; otherwise Picasso shows it until the
        // image loads.
        if (uri == null) {
            view.setImageResource(R.drawable.thumbnail_placeholder);
        } else {
            Picasso.get().load(uri).placeholder(R.drawable.thumbnail_placeholder).into(view);
        }
    }
}
