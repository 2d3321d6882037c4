/*
 * Builds and displays the short highlight lines shown for a vintage. buildHighlightsForVintage
 * loads the vintage from the local database and adds highlights in a fixed order: style awards,
 * value for money, other top lists, top-rated percentile, friends' reviews and popularity, then
 * best vintage and style fit. Each highlight is tagged with a type code. bindHighlight later turns
 * one highlight into an icon, text and optional click handler, and openTopList opens a top list's
 * details screen. Both builders lock on the class, so builds run one at a time.
 */
package com.soltator.helpers;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageRanking;
import com.soltator.databasemanager.vivinomodels.VintageTopListRanking;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.R;

import app.defaults.ExploreCache;
import androidx.core.content.ContextCompat;
import database.DatabaseHelper;
import app.dispatch3.BitmaskHelper;
import androidx.appcompat.content.res.AppCompatResources;
import app.locale.LocaleManager;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class HighlightsHelper {
    public static final /* synthetic */ int $r8$clinit = 0;

    /**
     * One highlight: a type code, the display text, and optional data that only some types set,
     * such as a top list id or the reviews behind a friends highlight.
     */
    public static final class Highlight {
        public final Float rating;
        public final List<Review> reviews;
        public final String shipmentToCountry;
        public final String title;
        public final Long topListId;
        public final int type;
        public final WineStyle wineStyle;
        public final String wineName;

        /**
         * Shortcut for highlights that need no style, rating or prices; those four fields stay
         * null.
         */
        public Highlight(int type, String title, Long topListId, ArrayList reviews) {
            this(type, title, topListId, reviews, null, null, null, null);
        }

        public Highlight(int type, String title, Long topListId, ArrayList reviews, WineStyle wineStyle, Float rating, String shipmentToCountry, String wineName) {
            this.topListId = topListId;
            this.title = title;
            this.type = type;
            this.reviews = reviews;
            this.wineStyle = wineStyle;
            this.rating = rating;
            this.shipmentToCountry = shipmentToCountry;
            this.wineName = wineName;
        }

        // Not meant to be used; always throws.
        public Highlight() {
            throw null;
        }
    }

    /**
     * Sets the text, then picks the icon and click behaviour from BitmaskHelper.typeOf of the
     * highlight's type rather than from the raw type value. Cases 2 and 4 to 7 make the row
     * unclickable. A value matching no case leaves the icon and click state as they were.
     */
    public static void bindHighlight(FragmentActivity activity, Highlight highlight, ImageView imageView, TextView textView, View view) {
        textView.setText(highlight.title);
        switch (BitmaskHelper.typeOf(highlight.type)) {
            case 1:
                imageView.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.toplist_36));
                // Only a highlight with a top list id gets a handler; without one, the row's
                // clickable state and listener are left unchanged.
                if (highlight.topListId != null) {
                    view.setClickable(true);
                    view.setOnClickListener(new ReviewTapHandler(activity, highlight));
                    return;
                }
                return;
            case 2:
                imageView.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.social_rating_36));
                view.setClickable(false);
                return;
            case 3:
                imageView.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.friends_like_this_36));
                view.setClickable(false);
                List<Review> list = highlight.reviews;
                // The row starts unclickable and becomes clickable only when there are reviews to
                // show.
                if (list != null && list.size() > 0) {
                    view.setClickable(true);
                    view.setOnClickListener(new ReviewGroupClickListener(activity, highlight));
                    return;
                }
                return;
            case 4:
                imageView.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.popular_36));
                view.setClickable(false);
                return;
            case 5:
                imageView.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.best_vintage_36));
                view.setClickable(false);
                return;
            case 6:
                imageView.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.your_style_36));
                view.setClickable(false);
                return;
            case 7:
                imageView.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.try_new_style_36));
                view.setClickable(false);
                return;
            case 8:
                imageView.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.great_value_36));
                view.setClickable(true);
                view.setOnClickListener(new GreatValueClickListener(activity, highlight));
                return;
            case 9:
                imageView.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.award_wsa_36));
                view.setClickable(true);
                view.setOnClickListener(new TopListClickListener(activity, highlight));
                return;
            default:
                return;
        }
    }

    /**
     * Delegates by id, so the vintage is reloaded from the database and the argument must be
     * non-null. The synchronized method and the inner block take the same class lock, which is
     * reentrant.
     */
    public static synchronized ArrayList buildHighlights(Resources resources, Vintage vintage, StyleMedianPriceBackend styleMedianPriceResponse) {
        ArrayList<Highlight> buildHighlightsForVintage;
        synchronized (HighlightsHelper.class) {
            buildHighlightsForVintage = buildHighlightsForVintage(resources, vintage.getId(), styleMedianPriceResponse);
        }
        return buildHighlightsForVintage;
    }

    /**
     * Turns a rank out of a total into a percent from 1 to 99. Rank 3 of 200 gives ratio 0.015 and
     * ceil(1.5) = 2. Rank 1 of 1000 gives ceil(0.1) = 1 and takes the 1 branch. Rank 199 of 200
     * gives ceil(99.5) = 100, which is clamped to 99. A rank above the total, or a total of 0 or
     * less, returns -100, which the callers' greater-than-0 checks reject.
     */
    public static int percentileRank(RankingItem ri) {
        float ratio;
        float percentile = -1.0f;
        boolean rankWithinTotal = ri.rank <= ri.total;
        long total = ri.total;
        if (rankWithinTotal && total > 0) {
            ratio = ((float) ri.rank) / ((float) total);
            // Three-way compare of ceil(100 * ratio) with 1; this branch runs when the result is 1
            // or less, which includes rank 0.
            if ((Math.ceil((double) (100.0f * ratio)) > 1.0d ? 1 : (Math.ceil((double) (100.0f * ratio)) == 1.0d ? 0 : -1)) <= 0) {
                percentile = 0.01f;
                return (int) Math.ceil((double) (percentile * 100.0f));
            } else if (Math.ceil((double) (ratio * 100.0f)) >= 99.0d) {
                percentile = 0.99f;
                return (int) Math.ceil((double) (percentile * 100.0f));
            }
            percentile = ratio;
        }
        return (int) Math.ceil((double) (percentile * 100.0f));
    }

    /**
     * Returns a new list; an id with no stored vintage yields an empty list.
     */
    public static synchronized ArrayList buildHighlightsForVintage(Resources resources, Long vintageId, StyleMedianPriceBackend styleMedianPriceResponse) {
        ArrayList result;
        synchronized (HighlightsHelper.class) {
            ArrayList highlights = new ArrayList();
            boolean isBestVintage = false;
            Vintage vintage = DatabaseHelper.getVintageDao2().load(vintageId);
            if (vintage == null) {
                return highlights;
            }
            // Award top lists are added first. A rank of 3 or better counts as a winner, and any
            // lower rank counts as featured.
            if (vintage.getVintageTopListRankingList() != null && !vintage.getVintageTopListRankingList().isEmpty()) {
                for (VintageTopListRanking vintageTopListRanking : vintage.getVintageTopListRankingList()) {
                    if (!(vintageTopListRanking.getTopList() == null || vintageTopListRanking.getTopList().getSeo_name() == null || !vintageTopListRanking.getTopList().getSeo_name().contains("wine_style_awards"))) {
                        highlights.add(new Highlight(10, resources.getString(vintageTopListRanking.getRank().intValue() <= 3 ? R.string.highlights_wine_style_awards_winner : R.string.highlights_wine_style_awards_featured, vintageTopListRanking.getTopList().getName()), vintageTopListRanking.getTopList().getId(), null));
                    }
                }
            }
            if (styleMedianPriceResponse != null) {
                // The style's median price has to be at least 30% above this vintage's price.
                float threshold = PriceAvailabilityHelper.toPrice(vintage.getPriceAvailability()) * 130.0f / 100.0f;
                // Example: a price of 20 gives a threshold of 26, so a median of 26 or more
                // qualifies.
                if (styleMedianPriceResponse.median >= threshold) {
                    Currency currency = null;
                    // The currency follows the API country code. If Locale gives no ISO country
                    // for that code, Currency.getInstance throws IllegalArgumentException and the
                    // US currency is used instead.
                    try {
                        currency = java.util.Currency.getInstance(new Locale("", ApiClient.getCountryCode()));
                    } catch (IllegalArgumentException e) {
                        currency = java.util.Currency.getInstance(Locale.US);
                    }
                    String vintagePrice = com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(PriceAvailabilityHelper.toPrice(vintage.getPriceAvailability()), currency, LocaleManager.getInstance().getLocale());
                    String medianPrice = com.soltator.views.TextUtils.avgPriceFormatterWithZeroes((float) styleMedianPriceResponse.median, currency, LocaleManager.getInstance().getLocale());
                    float price = PriceAvailabilityHelper.toPrice(vintage.getPriceAvailability());
                    int percentage = 0;
                    // Guards against dividing by a zero price; the percentage then stays 0.
                    if (price > 0.0f) {
                        percentage = (int) ((styleMedianPriceResponse.median - price) / price * 100.0f);
                    }
                    // Example: price 20 and median 30 give 50, which is shown as a percentage. A
                    // median of 50 gives 150, shown as 150 / 100 + 1 = 2 times. The formatted
                    // vintage price fills the shipmentToCountry slot and the formatted median
                    // fills the wineName slot.
                    highlights.add(new Highlight(9, percentage >= 100 ? resources.getString(R.string.highlights_value_for_money_number_of_times, Integer.valueOf((percentage / 100) + 1)) : resources.getString(R.string.highlights_value_for_money, Integer.valueOf(percentage)), null, null, vintage.getLocal_wine() != null ? vintage.getLocal_wine().getWineStyle() : null, vintage.getLocal_statistics() != null ? vintage.getLocal_statistics().getRatings_average() : null, vintagePrice, medianPrice));
                }
            }
            if (vintage.getVintageTopListRankingList() != null && !vintage.getVintageTopListRankingList().isEmpty()) {
                // Shuffles a copy, so non-award top lists appear in a new random order on each
                // build and the vintage's own list is left in its order.
                ArrayList shuffledRankings = new ArrayList(vintage.getVintageTopListRankingList());
                Collections.shuffle(shuffledRankings);
                Iterator iterator = shuffledRankings.iterator();
                while (iterator.hasNext()) {
                    VintageTopListRanking shuffledRanking = (VintageTopListRanking) iterator.next();
                    // This filter is the complement of the awards filter above, so each ranking
                    // that has a top list lands in exactly one of the two groups.
                    if (shuffledRanking.getTopList() != null && (shuffledRanking.getTopList().getSeo_name() == null || !shuffledRanking.getTopList().getSeo_name().contains("wine_style_awards"))) {
                        String string = shuffledRanking.getRank().intValue() <= 3 ? resources.getString(R.string.highlights_toplist, shuffledRanking.getRank(), shuffledRanking.getTopList().getName()) : resources.getString(R.string.highlights_toplist_featured, shuffledRanking.getTopList().getName());
                        highlights.add(new Highlight(2, string, shuffledRanking.getTopList().getId(), null));
                    }
                }
            }
            // The ranking row is looked up with the vintage's own id as its key.
            VintageRanking vintageRanking = DatabaseHelper.getDaoSession().getVintageRankingDao().load(vintage.getId());
            Wine local_wine = vintage.getLocal_wine();
            String regionName = null;
            String wineryName = null;
            String countryName = null;
            if (local_wine != null) {
                Region local_region = local_wine.getLocal_region();
                Winery local_winery = local_wine.getLocal_winery();
                if (local_region != null) {
                    // The country name is rendered in the app locale from the region's country
                    // code; it stays null when the wine or its region is missing.
                    countryName = new Locale(LocaleManager.getInstance().getLocale().getLanguage(), local_region.getCountry()).getDisplayCountry(LocaleManager.getInstance().getLocale());
                    regionName = local_region.getName();
                }
                if (local_winery != null) {
                    wineryName = local_winery.getName();
                }
            }
            // Only the first scope whose percentile is 1 to 9 is added, checked in the order
            // global, country, region, winery; the country and region scopes also need a name. A
            // vintage in the top 5% globally therefore shows only the global line.
            if (vintageRanking != null) {
                if (vintageRanking.getGlobal() != null && percentileRank(vintageRanking.getGlobal()) > 0 && percentileRank(vintageRanking.getGlobal()) < 10) {
                    highlights.add(new Highlight(3, resources.getString(R.string.highlights_top_rated_global, Integer.valueOf(percentileRank(vintageRanking.getGlobal()))), null, null));
                } else if (vintageRanking.getCountry() != null && percentileRank(vintageRanking.getCountry()) > 0 && percentileRank(vintageRanking.getCountry()) < 10 && countryName != null) {
                    highlights.add(new Highlight(3, resources.getString(R.string.highlights_top_rated, Integer.valueOf(percentileRank(vintageRanking.getCountry())), countryName), null, null));
                } else if (vintageRanking.getRegion() != null && percentileRank(vintageRanking.getRegion()) > 0 && percentileRank(vintageRanking.getRegion()) < 10 && regionName != null) {
                    highlights.add(new Highlight(3, resources.getString(R.string.highlights_top_rated, Integer.valueOf(percentileRank(vintageRanking.getRegion())), regionName), null, null));
                } else if (vintageRanking.getWinery() != null && percentileRank(vintageRanking.getWinery()) > 0 && percentileRank(vintageRanking.getWinery()) < 10) {
                    highlights.add(new Highlight(3, resources.getString(R.string.highlights_top_rated_winery, Integer.valueOf(percentileRank(vintageRanking.getWinery())), wineryName), null, null));
                }
            }
            List<Review> reviewsForWine = ExploreCache.getReviews(vintage.getWine_id(), null, null);
            if (!reviewsForWine.isEmpty()) {
                ArrayList likedReviews = new ArrayList();
                HashSet userIds = new HashSet();
                for (Review review : reviewsForWine) {
                    // A rating of 4 or more counts as liked. userIds counts distinct reviewers, so
                    // two liked reviews by one user still give the single-friend text.
                    if (review.getRating() >= 4.0d) {
                        likedReviews.add(review);
                        userIds.add(review.getUserId());
                    }
                }
                if (userIds.size() == 1) {
                    Review likedReview = (Review) likedReviews.get(0);
                    // Uses the first liked review's author and rating. The full liked list travels
                    // with the highlight so that bindHighlight's click handler can show it.
                    highlights.add(new Highlight(4, resources.getString(R.string.highlights_friend_loved_it, likedReview.getReview_user().getAlias(), com.soltator.views.TextUtils.getRatingString(likedReview.getRating())), null, likedReviews));
                } else if (userIds.size() > 1) {
                    highlights.add(new Highlight(4, resources.getString(R.string.highlights_friends_liked_it, Integer.valueOf(userIds.size())), null, likedReviews));
                }
            }
            if (vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_count().intValue() >= 1000) {
                // Rounds the count down to a bucket: up to 1500 shows 1000, up to 2000 shows 1500,
                // up to 3000 shows 2000, up to 5000 shows 3000, and anything above shows 5000. For
                // example, 2600 shows 2000.
                highlights.add(new Highlight(5, resources.getString(R.string.highlights_popular, vintage.getLocal_statistics().getRatings_count().intValue() <= 1500 ? "1000" : vintage.getLocal_statistics().getRatings_count().intValue() <= 2000 ? "1500" : vintage.getLocal_statistics().getRatings_count().intValue() <= 3000 ? "2000" : vintage.getLocal_statistics().getRatings_count().intValue() <= 5000 ? "3000" : "5000"), null, null));
            }
            // The best-vintage and style highlights are added only when at least one earlier
            // highlight exists.
            if (highlights.size() >= 1) {
                // This vintage needs 15 or more ratings, and another vintage of the same wine
                // counts against it only with 15 or more as well. Only vintages with a year are
                // compared.
                if (vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_count().intValue() >= 15) {
                    QueryBuilder<Vintage> queryBuilder = DatabaseHelper.getVintageDao2().queryBuilder();
                    queryBuilder.where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()), new WhereCondition[]{VintageDao.Properties.Year.isNotNull()});
                    List<Vintage> list = queryBuilder.list();
                    if (list != null && !list.isEmpty()) {
                        // Best vintage unless another well-rated vintage of the same wine scores higher.
                        isBestVintage = true;
                        for (Vintage otherVintage : list) {
                            if (otherVintage.getId() != vintage.getId() && otherVintage.getLocal_statistics() != null && otherVintage.getLocal_statistics().getRatings_average() > vintage.getLocal_statistics().getRatings_average() && otherVintage.getLocal_statistics().getRatings_count().intValue() >= 15) {
                                isBestVintage = false;
                                break;
                            }
                        }
                        if (isBestVintage) {
                            highlights.add(new Highlight(6, resources.getString(R.string.highlights_best_vintage), null, null));
                        }
                    }
                }
                if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getWineStyle() != null) {
                    QueryBuilder<UserWineStyle> styleQueryBuilder = DatabaseHelper.getUserWineStyleDao2().queryBuilder();
                    styleQueryBuilder.where(UserWineStyleDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()), new WhereCondition[]{UserWineStyleDao.Properties.Style_id.eq(vintage.getLocal_wine().getWineStyle().getId())});
                    UserWineStyle userWineStyle = styleQueryBuilder.unique();
                    // Favourite needs at least 2 ratings averaging 3.8 or more, while
                    // try-this-style needs no entry or zero ratings. A user with 1 rating of 4.5
                    // gets neither.
                    if (userWineStyle != null && userWineStyle.getRatings_count() >= 2 && userWineStyle.getRatings_average() >= 3.8d) {
                        highlights.add(new Highlight(7, resources.getString(R.string.highlights_your_favourite_style), null, null));
                    } else if (userWineStyle == null || userWineStyle.getRatings_count() == 0) {
                        highlights.add(new Highlight(8, resources.getString(R.string.highlights_try_this_style), null, null));
                    }
                }
            }
            result = highlights;
        }
        return result;
    }

    /**
     * Opens the top list screen by class name, passing the highlight's top list id, which may be
     * null, and a fixed from value, with a scene transition.
     */
    public static void openTopList(Activity activity, Highlight highlight) {
        Intent intent = new Intent().setClassName(activity, "com.soltator.activities.TopListsDetailsActivity").putExtra("TopListId", highlight.topListId).putExtra("from", "AnalyzingActivity");
        ContextCompat.startActivity(activity, intent, androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
    }
}
