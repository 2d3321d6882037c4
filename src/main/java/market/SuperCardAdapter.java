/*
 * Supplies the personalised cards of the market band and binds each into a VintageViewHolder;
 * subclasses pick which card they show through getCardType, getTitle and getSubtitle. onLoadError
 * calls fetchSuperCard, which on first use downloads every card with blocking calls. It turns each
 * card that has a vintage into a CardItem, stores the vintage and its price, gives the item an
 * icon and subtitle, and caches it by card type in a static map that all adapters share. It also
 * starts an asynchronous request for one community review per card; when a review arrives it lands
 * in the static reviewsByCard map and the row is rebound. onBindViewHolder then lays out images,
 * price, review or deal countdown, and the like button from the CardItem. The countdown timer it
 * may start runs until cancel is called or another deal card is bound.
 */
package market;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.VintageRanking;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.helpers.CountryNames;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.NoteSanitizer;
import com.soltator.helpers.PriceStrikeHelper;
import com.soltator.helpers.SessionInfo;
import com.soltator.helpers.SignalTypeManager;
import com.soltator.helpers.VintageHelper;
import com.soltator.jsonModels.Card;
import com.soltator.jsonModels.CardTypeText;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.SuperCardResponse;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import app.defaults.UserHelper;
import adapters.EnumMapBindAdapter;
import app.market.bands.BaseBandAdapter;
import callbacks.ResultCallback;
import database.DatabaseHelper;
import app.api.KeyValueStore;
import app.api.KeyValueStoreProvider;
import app.api.ServiceLocator;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.viewholders.VintageViewHolder;
import app.locale.LocaleManager;
import app.network.NetworkUtils;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Each adapter instance shows the one cached card whose type equals getCardType(). The caches
 * below are static, so every subclass reads and fills the same data.
 */
public abstract class SuperCardAdapter extends BaseBandAdapter {
    /**
     * Country manager profile fetched only while the cache is filled for the best-deal card. Being
     * static, the last successful fetch stays for all adapters and is read during binding.
     */
    public static CountryManager countryManager;
    /**
     * Matches two or more line breaks in a row, each optionally preceded by a carriage return.
     * bindReview uses it to collapse blank lines in review notes.
     */
    public static final Pattern multipleNewlinePattern = Pattern.compile("(\\r?\\n){2,}");
    /**
     * One helpful community review per card, filled asynchronously by loadReviews and read by
     * bindReview. CardItem does not override equals or hashCode, so entries are keyed by the exact
     * instance. Entries are only added in this class.
     */
    public static final HashMap<CardItem, ReviewBackend> reviewsByCard = new HashMap<>();
    /**
     * Its time zone is set to UTC each time an adapter is constructed.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    /**
     * Card type to card, filled once by fetchSuperCard while the map is empty. It holds at most
     * one item per type; a later card of the same type in a response replaces the earlier one.
     */
    public static final HashMap<CardTypeText, CardItem> superCardCache = new HashMap<>(7);
    public final FragmentActivity activity;
    /**
     * At most one live deal countdown per adapter. Binding a deal that ends within a day cancels
     * any previous timer before starting a new one.
     */
    public CountdownLabelTimer countDownTimer;
    /**
     * Chooses, for best-deal cards, between binding a community review and showing the country
     * manager with the offer title.
     */
    public final boolean reviewMode;
    public final boolean showPremiumBadge;
    public final KeyValueStore tracker;
    public final SoltatorGoRestInterface soltatorApi;
    /**
     * Price id of the most recently bound card with a supported price, overwritten on every such
     * bind.
     */
    public long priceId;
    public final SessionInfo sessionInfo;

    /**
     * A single card as cached and bound. Note-like fields such as subtitle and iconRes are filled
     * by setCardTitle, while vintage, price, metadata and userVintage come straight from the
     * response.
     */
    public static final class CardItem implements Serializable {
        public CardTypeText cardType;
        /**
         * Drawable resource for the highlight icon. It stays null when setCardTitle finds nothing
         * to highlight, and the icon is then hidden.
         */
        public Integer iconRes;
        public Card.Metadata metadata;
        public PriceAvailabilityResponse price;
        /**
         * Highlight line shown under the header. It stays null for deal cards and for cards whose
         * metadata does not meet the type's conditions.
         */
        public String subtitle;
        public UserVintageBackend userVintage;
        /**
         * Random per instance, so every fetch yields new ids. The like button uses it to record
         * and look up the user's reaction to this exact card.
         */
        public final String uuid = UUID.randomUUID().toString();
        public VintageBackend vintage;
    }

    public abstract CardTypeText getCardType();

    public abstract String getSubtitle();

    public abstract String getTitle();

    /**
     * The sessionInfo lookup goes through ServiceLocator with the activity, so the activity must
     * already be able to resolve KeyValueStoreProvider when the adapter is built.
     */
    public SuperCardAdapter(EnumMapBindAdapter adapterContext, FragmentActivity fragmentActivity, boolean showPremiumBadge, SoltatorGoRestInterface soltatorGoRestInterface, KeyValueStore keyValueStore) {
        super(adapterContext);
        // Sets the zone on the shared static formatter, so every adapter construction resets it to
        // UTC.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.activity = fragmentActivity;
        // Fixed to true whatever the caller passes. Deal cards therefore take the review branch in
        // onBindViewHolder.
        this.reviewMode = true;
        this.showPremiumBadge = showPremiumBadge;
        this.soltatorApi = soltatorGoRestInterface;
        this.tracker = keyValueStore;
        this.sessionInfo = ServiceLocator.get(fragmentActivity, KeyValueStoreProvider.class).sessionInfo();
    }

    @Override
    public final String getBandType() {
        // Constant band identifier shared by every subclass, whatever card type it shows.
        return "Today-supercard";
    }

    /** Stops the deal countdown, so no label update runs after the band is gone. */
    public final synchronized void cancel() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    @Override
    public final synchronized void onLoadError(ResultCallback resultCallback) throws IOException {
        // Reloads under the adapter's lock. If the static cache is already filled, no network call
        // is made and the cached item for this type is returned at once.
        fetchSuperCard(getCardType(), resultCallback);
    }

    /**
     * For each item with a vintage and a wine, asks the API for one helpful community review of
     * that wine. The vintage year narrows the request when it parses. Items whose review is
     * already cached are skipped. Nothing is awaited: results arrive later through the Retrofit
     * callback.
     */
    public final synchronized void loadReviews(final List<CardItem> list) {
        if (!list.isEmpty()) {
            for (final CardItem cardItem : list) {
                VintageBackend vintageBackend = cardItem.vintage;
                if (vintageBackend != null && vintageBackend.wine != null) {
                    Integer num = null;
                    // Only a non-empty year is parsed. A year such as "NV" throws
                    // NumberFormatException, which is swallowed, so num stays null and the request
                    // is made without a year.
                    if (!(android.text.TextUtils.isEmpty(vintageBackend.getYear()) || android.text.TextUtils.isEmpty(cardItem.vintage.getYear()))) {
                        try {
                            num = Integer.parseInt(cardItem.vintage.getYear(), 10);
                        } catch (NumberFormatException e) {
                        }
                    }
                    // The check only sees reviews already stored. A request still in flight does
                    // not block a second request for the same item.
                    if (!reviewsByCard.containsKey(cardItem)) {
                        // The last argument asks for a single review, and only the first element
                        // of the response is ever stored.
                        this.soltatorApi.getHelpfulCommunityWineReviews(vintageBackend.wine.getId(), num, 1).enqueue(new retrofit2.Callback<List<ReviewBackend>>() {
                            @Override
                            public void onResponse(retrofit2.Call<List<ReviewBackend>> call, retrofit2.Response<List<ReviewBackend>> response) {
                                List<ReviewBackend> reviews;
                                // Empty or failed responses leave the map untouched, so a later
                                // call for this item sends the request again.
                                if (response.isSuccessful() && (reviews = response.body()) != null && !reviews.isEmpty()) {
                                    SuperCardAdapter.reviewsByCard.put(cardItem, reviews.get(0));
                                    // The index is looked up in the list that was passed in. From
                                    // fetchSuperCard that list holds one item, so indexOf yields 0
                                    // and row 0 is refreshed.
                                    int indexOf = list.indexOf(cardItem);
                                    SuperCardAdapter.this.notifyItemChanged(indexOf);
                                }
                            }

                            @Override
                            public void onFailure(retrofit2.Call<List<ReviewBackend>> call, Throwable th2) {

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Turns a ranking into a whole percent for "top N%" texts, clamped to 1..99. Example: rank 5
     * of 1000 gives 0.005, whose rounded percent 1 is at most 1, so the result is 1. Rank 30 of
     * 200 gives 15. Rank 199 of 200 rounds to 100, is clamped to 0.99, and gives 99.
     */
    public final int rankPercent(RankingItem rankingItem) {
        float f;
        long j = rankingItem.total;
        long j2 = rankingItem.rank;
        // A rank above the total, or a total of zero or less, is treated as invalid.
        if (j2 <= j && j > 0) {
            f = ((float) j2) / ((float) j);
            if (Math.round(f * 100.0f) <= 1) {
                f = 0.01f;
            } else if (Math.round(f * 100.0f) >= 99) {
                f = 0.99f;
            }
        } else {
            // For invalid input, the -1 factor makes the method return -100.
            f = -1.0f;
        }
        return Math.round(f * 100.0f);
    }

    /**
     * Builds the remaining-time label for a deal from an end time in UTC milliseconds. The text is
     * picked in three tiers. Below one day it shows hours and minutes. From one day up to exactly
     * 48 hours it uses the one-day-and-hours text. Beyond that it uses the days-and-hours text.
     */
    public static String formatCountdown(Resources resources, long endTimeMillis) {
        // Now is taken in UTC to match the end timestamp. Calendar.getTimeInMillis is epoch based
        // either way.
        long timeInMillis = endTimeMillis - Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        long days = timeUnit.toDays(timeInMillis);
        // Each unit is the remainder after the larger unit. Example: 49 h 10 min remaining gives
        // days 2, hours 1, minutes 10.
        long hours = timeUnit.toHours(timeInMillis) % TimeUnit.DAYS.toHours(1);
        long minutes = timeUnit.toMinutes(timeInMillis) % TimeUnit.HOURS.toMinutes(1);
        long seconds = timeUnit.toSeconds(timeInMillis) % TimeUnit.MINUTES.toSeconds(1);
        String format = String.format("%02d:%02d:%02d:%02d", new Object[]{Long.valueOf(days), Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)});
        // Example: 5 h 30 min left yields the hours plural for 5 joined by " : " to the minutes
        // plural for 30.
        if (days == 0) {
            return resources.getQuantityString(R.plurals.n_hrs, (int) hours, new Object[]{Long.valueOf(hours)}) + " : " + resources.getQuantityString(R.plurals.n_mins, (int) minutes, new Object[]{Long.valueOf(minutes)});
        } else if (days == 1 || (days == 2 && hours == 0)) {
            if (days == 2) {
                // 48 h 20 min is then shown as the one-day text with 24 hours, matching what 1 day
                // 24 h would read.
                hours = 24;
            }
            return resources.getQuantityString(R.plurals.market_1_day_y_hours, (int) minutes, new Object[]{Long.valueOf(hours)});
        } else {
            // Example: 3 days 4 h left passes days 3 and hours 4 to the multi-day text.
            return resources.getQuantityString(R.plurals.market_z_days_y_hours, (int) minutes, new Object[]{Long.valueOf(days), Long.valueOf(hours)});
        }
    }

    /**
     * Fills the shared cache on first use with blocking Retrofit execute calls, then answers from
     * the cache. It must therefore run on a thread that may block. The callback gets onError when
     * market features are off or no cached card has this type. Otherwise it gets onSuccess with
     * the CardItem.
     */
    public final void fetchSuperCard(CardTypeText cardTypeText, ResultCallback resultCallback) {
        // Checked before the cache, so disabled users get an error even when cards are cached.
        if (!UserHelper.hasMarketFeatures()) {
            resultCallback.onError();
            return;
        }
        // The cache is filled only while it is empty. After a failed download it stays empty and
        // the next call retries. A download that failed partway keeps whatever was stored up to
        // the exception.
        if (superCardCache.isEmpty()) {
            try {
                retrofit2.Response execute = this.soltatorApi.getSuperCards().execute();
                if (execute.isSuccessful()) {
                    SuperCardResponse superCardResponse = (SuperCardResponse) execute.body();
                    if (superCardResponse != null && superCardResponse.cards != null && !superCardResponse.cards.isEmpty()) {
                        for (int i = 0; i < superCardResponse.cards.size(); i++) {
                            Card card = superCardResponse.cards.get(i);
                            CardItem cardItem = new CardItem();
                            cardItem.cardType = card.cardType;
                            cardItem.price = card.price;
                            cardItem.metadata = card.metadata;
                            cardItem.vintage = card.vintage;
                            cardItem.userVintage = card.user_vintage;
                            // Cards with no vintage of their own borrow the one inside the user
                            // vintage, for example a wine the user rated.
                            if (cardItem.vintage == null && cardItem.userVintage != null && cardItem.userVintage.vintage != null) {
                                cardItem.vintage = cardItem.userVintage.vintage;
                            }
                            // A card that still has no vintage is left out of the cache entirely,
                            // so a request for its type ends in onError.
                            if (cardItem.vintage != null) {
                                VintageHelper.saveVintageBackend(cardItem.vintage, false);
                                // Without an activity there are no resources to format strings
                                // with. The item is then cached with no icon or subtitle.
                                if (this.activity != null) {
                                    setCardTitle(this.activity.getResources(), cardItem);
                                }
                                superCardCache.put(card.cardType, cardItem);
                                // The price is stored only when the market currency is known and
                                // at least one vintage price exists.
                                if (!(cardItem.price == null || cardItem.price.market == null || cardItem.price.market.currency == null || cardItem.price.vintages == null || cardItem.price.vintages.isEmpty() || cardItem.vintage == null)) {
                                    Long vintageId;
                                    PriceAvailabilityBackend priceAvailabilityBackend;
                                    // The card's own vintage price is preferred. Otherwise the
                                    // first entry that the map's iterator yields is used.
                                    // onBindViewHolder repeats the same choice when it binds the
                                    // price.
                                    if (cardItem.price.vintages.containsKey(cardItem.vintage.getId())) {
                                        priceAvailabilityBackend = cardItem.price.vintages.get(cardItem.vintage.getId());
                                        vintageId = cardItem.vintage.getId();
                                    } else {
                                        vintageId = cardItem.price.vintages.keySet().iterator().next();
                                        priceAvailabilityBackend = cardItem.price.vintages.get(vintageId);
                                    }
                                    PriceAvailabilityHelper.savePrice(vintageId, priceAvailabilityBackend, cardItem.price.market);
                                }
                                try {
                                    // Only the best-deal card triggers a country manager lookup,
                                    // using the current country and state codes. An I/O failure
                                    // here is swallowed so the card is still kept.
                                    if (CardTypeText.SUPER_CARD_BEST_SOLTATOR_DEAL.equals(cardItem.cardType)) {
                                        String countryCode = ApiClient.getCountryCode();
                                        String stateCode = ApiClient.getStateCode();
                                        if (!android.text.TextUtils.isEmpty(countryCode)) {
                                            // The country code is passed twice, matching the two
                                            // country parameters of the API call.
                                            retrofit2.Response execute2 = this.soltatorApi.getCountryManager(countryCode, countryCode, stateCode).execute();
                                            if (execute2.isSuccessful()) {
                                                countryManager = (CountryManager) execute2.body();
                                            }
                                        }
                                    }
                                } catch (IOException e) {
                                }
                                // loadReviews is synchronized on this adapter too, and Java locks
                                // are re-entrant, so this block also works when fetchSuperCard is
                                // already running under the lock from onLoadError.
                                synchronized (this) {
                                    loadReviews(Arrays.asList(new CardItem[]{cardItem}));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from the download or parsing ends the loop. Cards cached before
                // the failure remain cached.
                String str = "m0";
                Log.e(str, "Exception: " + e);
            }
        }
        // Runs even when the download above failed, so a type cached by an earlier call is still
        // served.
        CardItem result = superCardCache.get(cardTypeText);
        if (result == null) {
            resultCallback.onError();
        } else {
            resultCallback.onSuccess(result);
        }
    }

    /**
     * Sets iconRes and subtitle from the card type and metadata. Most subtitles are set only when
     * the metadata needed by the string is present. The wish-list and tasted-again cards need a
     * non-null vintage, because setRankingHighlight reads its ranking.
     */
    public final void setCardTitle(Resources resources, CardItem cardItem) {
        if (CardTypeText.SUPER_CARD_NUMBER_ONE_WINE.equals(cardItem.cardType) || CardTypeText.SUPER_CARD_TOPLIST.equals(cardItem.cardType)) {
            cardItem.iconRes = Integer.valueOf(R.drawable.ic_toplist_24);
            // The toplist icon is set even when the rank text cannot be built, so the icon may
            // appear without a subtitle.
            if (!(cardItem.metadata == null || cardItem.metadata.toplist == null || android.text.TextUtils.isEmpty(cardItem.metadata.toplist.getName()) || cardItem.metadata.toplistRank == null)) {
                cardItem.subtitle = resources.getString(R.string.ranked_x_in_y, new Object[]{cardItem.metadata.toplistRank, cardItem.metadata.toplist.getName()});
            }
        } else if (CardTypeText.SUPER_CARD_ML_RECOMMENDATION.equals(cardItem.cardType)) {
            cardItem.iconRes = Integer.valueOf(R.drawable.ic_magic_24);
            cardItem.subtitle = resources.getString(R.string.based_on_your_taste_and_the_magic_of_deep_soltator_knowledge);
        } else if (CardTypeText.SUPER_CARD_FAVORITE_REGIONAL_STYLE.equals(cardItem.cardType)) {
            // Needs more than two ratings and an average of at least 3.8. Example: 3 ratings
            // averaging 4.1 qualifies, while 2 ratings averaging 4.5 leaves the card without icon
            // and subtitle.
            if (!(cardItem.metadata == null || cardItem.metadata.user_wine_style == null || cardItem.metadata.user_wine_style.getRatings_count() <= 2 || cardItem.metadata.user_wine_style.getRatings_average() < 3.8d)) {
                cardItem.iconRes = Integer.valueOf(R.drawable.ic_your_style_24);
                cardItem.subtitle = resources.getString(R.string.one_of_your_favorite_styles_x_ratings_with_an_average_rating_of_y, new Object[]{Integer.valueOf(cardItem.metadata.user_wine_style.getRatings_count()), Float.valueOf(cardItem.metadata.user_wine_style.getRatings_average())});
            }
        } else if (CardTypeText.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST.equals(cardItem.cardType)) {
            cardItem.iconRes = Integer.valueOf(R.drawable.ic_wishlisted_24);
            // A ranking highlight, when one exists, replaces the wish-list icon and becomes the
            // subtitle. The wish-list text below is only a fallback.
            setRankingHighlight(resources, cardItem.vintage, cardItem);
            if (cardItem.subtitle == null) {
                if (cardItem.metadata == null || cardItem.metadata.wishlisted_at == null) {
                    cardItem.subtitle = resources.getString(R.string.you_wish_listed_this_wine);
                } else {
                    // The wish-list date is formatted with the device default locale, whereas the
                    // tasted-again date below uses the app locale from LocaleManager.
                    cardItem.subtitle = resources.getString(R.string.you_wish_listed_this_wine_in_x, new Object[]{new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(cardItem.metadata.wishlisted_at)});
                }
            }
        } else if (CardTypeText.SUPER_CARD_WORTH_TASTING_AGAIN.equals(cardItem.cardType)) {
            cardItem.iconRes = Integer.valueOf(R.drawable.ic_best_vintage_24);
            setRankingHighlight(resources, cardItem.vintage, cardItem);
            if (cardItem.subtitle == null) {
                // A personal subtitle needs a positive rating and a creation date. Example: rating
                // 4.5 produces the text "4.5" with the review date. Otherwise the generic
                // best-of-tasted text is used.
                if (cardItem.userVintage == null || cardItem.userVintage.review == null || cardItem.userVintage.review.getRating() <= 0.0f || cardItem.userVintage.review.getCreated_at() == null) {
                    cardItem.subtitle = resources.getString(R.string.best_of_the_wines_you_tasted);
                } else {
                    // The %.1f format uses the default locale, so the decimal separator may be a
                    // comma.
                    cardItem.subtitle = resources.getString(R.string.you_rated_this_wine_x_in_y, new Object[]{String.format("%.1f", new Object[]{Float.valueOf(cardItem.userVintage.review.getRating())}), new SimpleDateFormat("MMMM dd, yyyy", LocaleManager.getInstance().getLocale()).format(cardItem.userVintage.review.getCreated_at())});
                }
            }
        } else if (CardTypeText.SUPER_CARD_BEST_SOLTATOR_DEAL.equals(cardItem.cardType)) {
            // Deal cards get only the timer icon. Their time text comes from the countdown during
            // binding, not from the subtitle.
            cardItem.iconRes = Integer.valueOf(R.drawable.ic_timer_24);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Every super card, whatever its type, uses the same container layout and holder.
        return new VintageViewHolder(inflateCard(viewGroup, R.layout.super_card_item_container_margin));
    }

    /**
     * Binds the cached community review for this item, if one has arrived. Otherwise the review
     * views keep the GONE state set in onBindViewHolder, and the row is rebound when loadReviews
     * stores the review.
     */
    public final void bindReview(CardItem cardItem, VintageViewHolder vintageViewHolder) {
        ReviewBackend reviewBackend = reviewsByCard.get(cardItem);
        if (reviewBackend != null) {
            ReviewViewHelper.setRatingTextAndIcon(vintageViewHolder.reviewRating, reviewBackend.getRating());
            vintageViewHolder.reviewRating.setVisibility(View.VISIBLE);
            vintageViewHolder.userAvatar.setVisibility(View.VISIBLE);
            ReviewViewHelper.setUserNameAndBadgeWithRatingCount(reviewBackend, vintageViewHolder.reviewUserName, vintageViewHolder.userAvatar, null);
            vintageViewHolder.reviewUserName.setVisibility(View.VISIBLE);
            if (reviewBackend.getNote() != null) {
                // Replacing with $1 keeps one line break from each run. Example: "Great\n\n\nwine"
                // becomes "Great\nwine".
                String replaceAll = multipleNewlinePattern.matcher(reviewBackend.getNote()).replaceAll("$1");
                vintageViewHolder.reviewNote.setText(replaceAll);
                // The sanitizer works on the text already placed in the view. The span below is
                // then built from whatever text it leaves there.
                NoteSanitizer.getInstance().sanitize(vintageViewHolder.reviewNote, false);
                CharSequence text = vintageViewHolder.reviewNote.getText();
                SpannableString spannableString = new SpannableString(text);
                // Measuring with 0,0, which means unspecified sizes, gives the rating view its
                // natural width even before layout has run.
                vintageViewHolder.reviewRating.measure(0, 0);
                // Indent the first line so the note starts beside the rating view
                spannableString.setSpan(new LeadingMarginSpan.Standard((int) (((float) vintageViewHolder.reviewRating.getMeasuredWidth()) + ViewUtils.dipToPixelNew(vintageViewHolder.reviewNote.getContext(), 4.0f)), 0), 0, 1, 33);
                vintageViewHolder.reviewNote.setText(spannableString);
            }
            // The review user is read without a null check, so every bound review must carry a
            // user.
            if (reviewBackend.user.getIs_premium() && this.showPremiumBadge) {
                vintageViewHolder.premiumBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks the first ranking tier whose rankPercent is below 10, in the order global, country,
     * region, winery. That tier becomes the subtitle, and the icon changes to the rating icon. If
     * no tier qualifies, the subtitle is left as it was. vintageBackend must not be null.
     */
    public final void setRankingHighlight(Resources resources, VintageBackend vintageBackend, CardItem cardItem) {
        VintageRanking vintageRanking = vintageBackend.ranking;
        if (vintageRanking != null) {
            String countryName = null;
            String regionName = null;
            String wineryName = null;
            if (vintageBackend.wine != null) {
                Region region = vintageBackend.wine.region;
                Winery winery = vintageBackend.wine.winery;
                if (region != null) {
                    // The country's display name is built from the app locale's language plus the
                    // region's country code, and is shown in that same app locale.
                    countryName = new Locale(LocaleManager.getInstance().getLocale().getLanguage(), region.getCountry()).getDisplayCountry(LocaleManager.getInstance().getLocale());
                    regionName = region.getName();
                }
                if (winery != null) {
                    wineryName = winery.getName();
                }
            }
            // Example: global rank 30 of 1000 gives 3, so the subtitle reads as top 3% worldwide.
            // Lower tiers are not checked once a higher one matches.
            if (vintageRanking.getGlobal() != null && rankPercent(vintageRanking.getGlobal()) < 10) {
                cardItem.subtitle = resources.getString(R.string.highlights_top_rated_global, new Object[]{Integer.valueOf(rankPercent(vintageRanking.getGlobal()))});
            } else if (vintageRanking.getCountry() != null && rankPercent(vintageRanking.getCountry()) < 10 && countryName != null) {
                cardItem.subtitle = resources.getString(R.string.highlights_top_rated, new Object[]{Integer.valueOf(rankPercent(vintageRanking.getCountry())), countryName});
            } else if (vintageRanking.getRegion() != null && rankPercent(vintageRanking.getRegion()) < 10 && regionName != null) {
                cardItem.subtitle = resources.getString(R.string.highlights_top_rated, new Object[]{Integer.valueOf(rankPercent(vintageRanking.getRegion())), regionName});
            } else if (vintageRanking.getWinery() != null && rankPercent(vintageRanking.getWinery()) < 10) {
                cardItem.subtitle = resources.getString(R.string.highlights_top_rated_winery, new Object[]{Integer.valueOf(rankPercent(vintageRanking.getWinery())), wineryName});
            }
            // Only items that received a ranking subtitle switch icon. Callers that set an icon
            // beforehand keep it otherwise.
            if (cardItem.subtitle != null) {
                cardItem.iconRes = Integer.valueOf(R.drawable.ic_social_rating_20);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders are recycled, so every view touched below is first reset and then set from this
        // item, so that a previous card leaves nothing behind.
        VintageViewHolder vintageViewHolder = (VintageViewHolder) viewHolder;
        CardItem cardItem = (CardItem) getItem(position);
        // Records that the band was shown, along with this item's card type.
        trackBandShown(getHeaderCount(), "Card type", cardItem.cardType);
        vintageViewHolder.headerContainer.setVisibility(View.VISIBLE);
        vintageViewHolder.placeholderImage.setImageResource(R.drawable.winecard_red_placeholder);
        vintageViewHolder.cardBackground.setBackgroundColor(vintageViewHolder.cardBackground.getContext().getColor(R.color.glass_light));
        vintageViewHolder.titleText.setText("");
        vintageViewHolder.subtitleText.setText("");
        // The header is shown only for the seven card types that setCardTitle handles. Any other
        // type hides it.
        if (!CardTypeText.SUPER_CARD_NUMBER_ONE_WINE.equals(cardItem.cardType) && !CardTypeText.SUPER_CARD_TOPLIST.equals(cardItem.cardType) && !CardTypeText.SUPER_CARD_ML_RECOMMENDATION.equals(cardItem.cardType) && !CardTypeText.SUPER_CARD_FAVORITE_REGIONAL_STYLE.equals(cardItem.cardType) && !CardTypeText.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST.equals(cardItem.cardType) && !CardTypeText.SUPER_CARD_WORTH_TASTING_AGAIN.equals(cardItem.cardType) && !CardTypeText.SUPER_CARD_BEST_SOLTATOR_DEAL.equals(cardItem.cardType)) {
            vintageViewHolder.headerContainer.setVisibility(View.GONE);
        } else {
            vintageViewHolder.headerContainer.setVisibility(View.VISIBLE);
        }
        // Deal cards use the dark placeholder, and every other type keeps the red one.
        if (CardTypeText.SUPER_CARD_BEST_SOLTATOR_DEAL.equals(cardItem.cardType)) {
            vintageViewHolder.placeholderImage.setImageResource(R.drawable.winecard_dark_placeholder);
        }
        // The header texts come from the subclass, not from the CardItem.
        vintageViewHolder.titleText.setText(getTitle());
        vintageViewHolder.subtitleText.setText(getSubtitle());
        // INVISIBLE keeps the layout space, while GONE collapses it.
        vintageViewHolder.secondaryInfo.setVisibility(View.INVISIBLE);
        // Secondary, tertiary and status info are only ever hidden by this method.
        vintageViewHolder.tertiaryInfo.setVisibility(View.INVISIBLE);
        vintageViewHolder.statusInfo.setVisibility(View.INVISIBLE);
        // Review, highlight and countdown views start collapsed and are shown again further down
        // only when this item supplies their data.
        vintageViewHolder.reviewRating.setVisibility(View.GONE);
        vintageViewHolder.reviewUserName.setVisibility(View.GONE);
        vintageViewHolder.highlightGroup.setVisibility(View.GONE);
        vintageViewHolder.countryManagerGroup.setVisibility(View.GONE);
        vintageViewHolder.highlightText.setVisibility(View.GONE);
        vintageViewHolder.countdownContainer.setVisibility(View.GONE);
        // Every remaining step needs a vintage. A card without one keeps only the header and the
        // cleared views.
        VintageBackend vintageBackend = cardItem.vintage;
        if (vintageBackend != null) {
            // A new single-thread executor is made per bind. shutdown lets the submitted task
            // finish and then lets the thread end.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new t.w_2(22, vintageBackend, vintageViewHolder));
            executor.shutdown();
            Uri uri = null;
            // The background image is the winery's when it has one, else the region's. When
            // neither yields a URI, the label image is used below.
            if (vintageBackend.wine == null || vintageBackend.wine.winery == null || vintageBackend.wine.winery.background_image == null) {
                if (!(vintageBackend.wine == null || vintageBackend.wine.region == null || vintageBackend.wine.region.background_image == null)) {
                    int defaultValue = VintageHelper.defaultValue;
                    // Screens below 640 dpi take the medium variation and fall back to large.
                    // Denser screens prefer large and fall back to medium. If variations is null
                    // the URI stays null.
                    if (CoreApplication.instance.getResources().getDisplayMetrics().densityDpi < 640) {
                        ImageVariations variations = vintageBackend.wine.region.background_image.variations;
                        uri = variations == null ? null : (variations.medium != null ? variations.medium : variations.large);
                    } else {
                        ImageVariations variations = vintageBackend.wine.region.background_image.variations;
                        uri = variations == null ? null : (variations.large != null ? variations.large : variations.medium);
                    }
                    // centerCrop together with fit scales the image to the view's measured size
                    // and crops the overflow.
                    if (uri != null) {
                        RequestCreator requestCreator = Picasso.get().load(uri);
                        requestCreator.centerCrop();
                        requestCreator.fit();
                        requestCreator.into(vintageViewHolder.backgroundImage, null);
                    }
                }
            } else {
                int defaultValue = VintageHelper.defaultValue;
                if (CoreApplication.instance.getResources().getDisplayMetrics().densityDpi < 640) {
                    ImageVariations variations = vintageBackend.wine.winery.background_image.variations;
                    uri = variations == null ? null : (variations.medium != null ? variations.medium : variations.large);
                } else {
                    ImageVariations variations = vintageBackend.wine.winery.background_image.variations;
                    uri = variations == null ? null : (variations.large != null ? variations.large : variations.medium);
                }
                if (uri != null) {
                    RequestCreator requestCreator = Picasso.get().load(uri);
                    requestCreator.centerCrop();
                    requestCreator.fit();
                    requestCreator.into(vintageViewHolder.backgroundImage, null);
                }
            }
            // The label fallback loads through a custom target with fading disabled.
            if (uri == null) {
                Uri backendLabelUri = VintageHelper.getBackendLabelUri(vintageBackend);
                RequestCreator requestCreator = Picasso.get().load(backendLabelUri);
                requestCreator.noFade();
                requestCreator.into(new PicassoImageTarget(vintageViewHolder.backgroundImage));
            }
            // imageView ends up pointing at whichever image is shown, bottle or label, and is
            // later handed to the click listener.
            ImageView imageView = vintageViewHolder.labelImage;
            imageView.setVisibility(View.GONE);
            vintageViewHolder.bottleGroup.setVisibility(View.GONE);
            // A bottle image is preferred. When it exists the label view stays hidden and the
            // bottle group is shown.
            Uri bottleImageUri = VintageHelper.getBottleImageUri(vintageBackend);
            if (bottleImageUri != null) {
                vintageViewHolder.bottleGroup.setVisibility(View.VISIBLE);
                imageView = vintageViewHolder.bottleImage;
                // Loading is posted to the view so that it runs after the current layout pass.
                imageView.post(new CardImageLoader(15, bottleImageUri, imageView));
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.post(new CardImageLoader(19, vintageBackend, imageView));
            }
            // Cleared first so that a recycled holder never shows another wine's names when this
            // vintage lacks a wine, winery or region.
            vintageViewHolder.wineName.setText("");
            vintageViewHolder.wineryName.setText("");
            vintageViewHolder.regionCountry.setText("");
            if (vintageBackend.wine != null) {
                vintageViewHolder.wineName.setText(VintageHelper.getBackendWineNameWithYear(cardItem.vintage));
                if (vintageBackend.wine.winery != null) {
                    vintageViewHolder.wineryName.setText(vintageBackend.wine.winery.getName());
                }
                // The flag needs only the country code, while the region-country line also needs a
                // region name.
                if (!(vintageBackend.wine.region == null || android.text.TextUtils.isEmpty(vintageBackend.wine.region.getCountry()))) {
                    vintageViewHolder.countryFlag.setImageDrawable(ViewUtils.getCountryFlagDrawable(vintageViewHolder.countryFlag.getContext(), vintageBackend.wine.region.getCountry()));
                    if (!android.text.TextUtils.isEmpty(vintageBackend.wine.region.getName())) {
                        vintageViewHolder.regionCountry.setText(vintageViewHolder.regionCountry.getResources().getString(R.string.region_country, new Object[]{vintageBackend.wine.region.getName(), CountryNames.getCountryName(vintageBackend.wine.region.getCountry())}));
                    }
                }
            }
            // Price views start hidden and are shown only when a supported price is found below.
            vintageViewHolder.priceView.setVisibility(View.GONE);
            vintageViewHolder.originalPrice.setVisibility(View.GONE);
            PriceStrikeHelper.clear(vintageViewHolder.priceBadge);
            Long vintageId = null;
            PriceAvailabilityBackend priceAvailabilityBackend = null;
            // The price is chosen as in fetchSuperCard: the card's own vintage if present, else
            // the first map entry. vintageId and priceAvailabilityBackend stay null when no price
            // data exists.
            if (!(cardItem.price == null || cardItem.price.market == null || cardItem.price.market.currency == null || cardItem.price.vintages == null || cardItem.price.vintages.isEmpty())) {
                if (cardItem.price.vintages.containsKey(vintageBackend.getId())) {
                    priceAvailabilityBackend = cardItem.price.vintages.get(vintageBackend.getId());
                    vintageId = vintageBackend.getId();
                } else {
                    vintageId = cardItem.price.vintages.keySet().iterator().next();
                    priceAvailabilityBackend = cardItem.price.vintages.get(vintageId);
                }
                // Price types outside the helper's supported set are not shown at all.
                if (!(priceAvailabilityBackend == null || priceAvailabilityBackend.price == null || !PriceAvailabilityHelper.supportedPriceTypes.contains(priceAvailabilityBackend.price.type))) {
                    vintageViewHolder.priceView.setPrice(priceAvailabilityBackend.price.amount, cardItem.price.market.currency);
                    bindPrice(vintageId, vintageViewHolder, priceAvailabilityBackend.price.discounted_from, cardItem.price.market.currency);
                    // Clicks on the price go to a listener built from this adapter and the chosen
                    // price.
                    vintageViewHolder.priceView.setOnClickListener(new com.stripe.android.view.w_2(14, this, priceAvailabilityBackend));
                    vintageViewHolder.priceView.setVisibility(View.VISIBLE);
                    // Overwritten by each bind with a shown price, so it holds the price of the
                    // card bound most recently.
                    this.priceId = priceAvailabilityBackend.price.id;
                }
            }
            // The note is cleared on every bind. Only a deal offer title or a community review can
            // fill it again.
            vintageViewHolder.reviewNote.setText(null);
            vintageViewHolder.contentBackground.setBackgroundColor(vintageViewHolder.contentBackground.getContext().getColor(R.color.glass_light));
            vintageViewHolder.highlightIcon.setVisibility(View.INVISIBLE);
            // The icon keeps its space as INVISIBLE when the item has none, so the header layout
            // does not shift.
            if (cardItem.iconRes != null) {
                vintageViewHolder.highlightIcon.setVisibility(View.VISIBLE);
                vintageViewHolder.highlightIcon.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(vintageViewHolder.highlightIcon.getContext(), cardItem.iconRes.intValue()));
                // Deal cards load the drawable a second time and tint it with the barrel colour,
                // replacing the untinted one set just above.
                if (CardTypeText.SUPER_CARD_BEST_SOLTATOR_DEAL.equals(cardItem.cardType)) {
                    Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(vintageViewHolder.highlightIcon.getContext(), cardItem.iconRes.intValue());
                    if (drawable != null) {
                        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, vintageViewHolder.highlightIcon.getContext().getColor(R.color.barrel));
                        vintageViewHolder.highlightIcon.setImageDrawable(drawable);
                    }
                }
            }
            // The avatar is hidden here. A review or the country manager shows it again below.
            vintageViewHolder.userAvatar.setVisibility(View.GONE);
            if (CardTypeText.SUPER_CARD_BEST_SOLTATOR_DEAL.equals(cardItem.cardType)) {
                vintageViewHolder.reviewNote.setText(null);
                // This branch shows the country manager with deal colours. It runs only when
                // reviewMode is false.
                if (!this.reviewMode) {
                    vintageViewHolder.contentBackground.setBackgroundColor(vintageViewHolder.contentBackground.getContext().getColor(R.color.cork_bright));
                    vintageViewHolder.cardBackground.setBackgroundColor(vintageViewHolder.cardBackground.getContext().getColor(R.color.barrel_bright));
                    if (!(countryManager == null || countryManager.user == null)) {
                        vintageViewHolder.countryManagerName.setText(countryManager.user.getAlias());
                        vintageViewHolder.userAvatar.setVisibility(View.VISIBLE);
                        RequestCreator requestCreator = Picasso.get().load(VintageHelper.getMediumVariationUri(countryManager.user.image.variations));
                        requestCreator.fit();
                        requestCreator.centerCrop();
                        requestCreator.placeholder(PicassoHelper.getUserPlaceholderImage());
                        requestCreator.transform(PicassoHelper.profileImageTransformation);
                        requestCreator.error(PicassoHelper.getUserPlaceholderImage());
                        requestCreator.into(vintageViewHolder.userAvatar, null);
                        vintageViewHolder.countryManagerGroup.setVisibility(View.VISIBLE);
                        if (countryManager.user.getIs_premium() && this.showPremiumBadge) {
                            vintageViewHolder.premiumBadge.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Deal cards without checkout metadata get neither review, offer title, discount
                // nor countdown.
                if (!(cardItem.metadata == null || cardItem.metadata.checkout_price == null)) {
                    if (this.reviewMode) {
                        bindReview(cardItem, vintageViewHolder);
                    } else if (!(cardItem.metadata.checkout_price.deal == null || cardItem.metadata.checkout_price.deal.promo_page_information == null)) {
                        vintageViewHolder.reviewNote.setText(cardItem.metadata.checkout_price.deal.promo_page_information.offer_title);
                    }
                    CheckoutPrice checkoutPrice = cardItem.metadata.checkout_price;
                    // A checkout discount-from price is bound on top of the strike price already
                    // set from the price map, using the checkout currency code.
                    if (checkoutPrice.discount_from_price != null) {
                        bindPrice(vintageId, vintageViewHolder, checkoutPrice.discount_from_price, checkoutPrice.currency);
                    }
                    // Now is taken as UTC epoch milliseconds, to be compared with the offer end
                    // date.
                    long timeInMillis = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
                    Date date = new Date(timeInMillis);
                    // The countdown appears only while the offer end date is still in the future.
                    if (cardItem.metadata.checkout_price.deal != null && cardItem.metadata.checkout_price.deal.promo_page_information != null && cardItem.metadata.checkout_price.deal.promo_page_information.offer_end_date != null && cardItem.metadata.checkout_price.deal.promo_page_information.offer_end_date.after(date)) {
                        vintageViewHolder.countdownContainer.setVisibility(View.VISIBLE);
                        vintageViewHolder.highlightGroup.setVisibility(View.VISIBLE);
                        // One day or more left gives a static label. Less than one day gives a
                        // label that the timer keeps updating.
                        if (cardItem.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime() - date.getTime() >= TimeUnit.DAYS.toMillis(1)) {
                            vintageViewHolder.countdownText.setText(formatCountdown(vintageViewHolder.countdownText.getResources(), cardItem.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime()));
                        } else {
                            vintageViewHolder.countdownText.setText(formatCountdown(vintageViewHolder.countdownText.getResources(), cardItem.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime()));
                            // Only one timer is kept, so binding a second short-lived deal stops
                            // the first card's countdown.
                            if (this.countDownTimer != null) {
                                this.countDownTimer.cancel();
                                this.countDownTimer = null;
                            }
                            // The timer receives the remaining milliseconds, for example 5,400,000
                            // for 1.5 hours, together with the holder and item it updates.
                            this.countDownTimer = new CountdownLabelTimer(this, Long.parseLong(String.valueOf(cardItem.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime() - date.getTime())), vintageViewHolder, cardItem);
                            this.countDownTimer.start();
                        }
                    }
                }
            } else {
                bindReview(cardItem, vintageViewHolder);
            }
            // Any highlight subtitle from setCardTitle or setRankingHighlight is shown, and the
            // highlight group becomes visible.
            if (!android.text.TextUtils.isEmpty(cardItem.subtitle)) {
                vintageViewHolder.highlightText.setText(cardItem.subtitle);
                vintageViewHolder.highlightText.setVisibility(View.VISIBLE);
                vintageViewHolder.highlightGroup.setVisibility(View.VISIBLE);
            }
            // The click listener gets the image view that is shown and the chosen price, which is
            // null when none was found.
            VintageCardClickListener vintageCardClickListener = new VintageCardClickListener(this, cardItem, imageView, priceAvailabilityBackend);
            vintageViewHolder.cardContainer.setOnClickListener(vintageCardClickListener);
            vintageViewHolder.likeButton.setVisibility(View.GONE);
            vintageViewHolder.likeDivider.setVisibility(View.GONE);
            Long cardVintageId = vintageBackend.getId();
            CardTypeText cardType = cardItem.cardType;
            // The like button is hidden just above and then shown again here, so every card with a
            // vintage shows it.
            vintageViewHolder.likeButton.setVisibility(View.VISIBLE);
            vintageViewHolder.likeDivider.setVisibility(View.VISIBLE);
            // Liked state is looked up by the item's uuid. A card fetched again gets a new uuid
            // and shows as not liked.
            if (SignalTypeManager.getInstance().isPositive(cardItem.uuid)) {
                vintageViewHolder.likeText.setText(R.string.you_liked_this_recommendation);
                vintageViewHolder.likeButton.setBackgroundColor(this.activity.getColor(R.color.plus_recommendation_green));
                vintageViewHolder.likeIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this.activity, R.drawable.ic_happy_smiley_green));
            } else {
                vintageViewHolder.likeText.setText(R.string.like_this_recommendation);
                vintageViewHolder.likeIcon.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(vintageViewHolder.likeIcon.getContext(), R.drawable.ic_recommendations_cta));
                vintageViewHolder.likeButton.setBackgroundColor(this.activity.getColor(R.color.glass_light));
            }
            // The listener records a reaction for this card type, vintage id and item uuid.
            vintageViewHolder.likeButton.setOnClickListener(new ReactionsCardClickListener(this, cardType, cardVintageId, cardItem.uuid));
        }
    }

    /** As bindPrice with a currency, for prices that carry their ISO currency code. */
    public static void bindPrice(Long vintageId, VintageViewHolder vintageViewHolder, Float discountedFrom, String currencyCode) {
        // A null code passes a null Currency. An unknown code makes Currency.getInstance throw
        // IllegalArgumentException.
        bindPrice(vintageId, vintageViewHolder, discountedFrom, currencyCode == null ? null : Currency.getInstance(currencyCode));
    }

    /**
     * Binds the availability badge and the struck original price. The badge is bound only when
     * vintageId is non-null, using the availability stored locally for that id. The original price
     * is shown only for a positive discountedFrom.
     */
    public static void bindPrice(Long vintageId, VintageViewHolder vintageViewHolder, Float discountedFrom, Currency currency) {
        if (vintageId != null) {
            // The availability is read from the database stored by
            // PriceAvailabilityHelper.savePrice, not from the card's own response.
            PriceStrikeHelper.bindAvailability(DatabaseHelper.getPriceAvailabilityDao2().load(vintageId), vintageViewHolder.priceBadge);
        }
        // A null or zero discountedFrom leaves originalPrice as the caller left it.
        // onBindViewHolder hides it before calling this method.
        if (discountedFrom != null && discountedFrom.floatValue() > 0.0f) {
            // The amount is formatted with the given currency and the app locale.
            vintageViewHolder.originalPrice.setText(TextUtils.avgPriceFormatter(discountedFrom.floatValue(), currency, LocaleManager.getInstance().getLocale()));
            TextView textView = vintageViewHolder.originalPrice;
            // Strike through the original price
            textView.setPaintFlags(textView.getPaintFlags() | 16);
            vintageViewHolder.originalPrice.setVisibility(View.VISIBLE);
        }
    }
}
