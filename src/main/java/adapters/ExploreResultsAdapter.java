/*
 * Feeds a RecyclerView with wine vintages, optionally preceded by a search and filter header and
 * followed by a loading, no-results or offline row. Callers push data in through addVintages,
 * setPrices and public maps keyed by vintage id, and onBindViewHolder reads them on every bind: it
 * first resets each view of a recycled card, then enables only what applies. Adapter positions
 * become list indexes by subtracting getHeaderCount, and the list and the loading flag are touched
 * inside synchronized methods. The header turns the arguments bundle into filter tabs, a price
 * range and filter chips, and forwards their events to the host.
 */
package adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;
import com.soltator.CoreApplication;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.dialogfragments.premium.ReactionsBottomSheetDialogFragment;
import com.soltator.helpers.AnalysisLogger;
import com.soltator.helpers.BuyingOptionsSource;
import com.soltator.helpers.DebouncedAction;
import com.soltator.helpers.ExploreApi;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.FacetUtils;
import com.soltator.helpers.NoteSanitizer;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.PriceStrikeHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.SignalTypeManager;
import com.soltator.helpers.TrackingEvent2;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.helpers.VintageDetailsIntentBuilder;
import com.soltator.helpers.VintageHelper;
import com.soltator.helpers.WineBandInteractionHelper;
import com.soltator.jsonModels.DecisionResponse;
import com.soltator.elbevik.R;
import com.soltator.models.ExploreResultsSortData;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.restmanager.vivinomodels.Facets;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.FilterTabLayout;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;
import com.soltator.workers.UrlFireAndForgetWorker;

import org.greenrobot.eventbus.EventBus;

import app.analytics.AnalyticsTracker;
import app.api.KeyValueStore;
import app.api.KeyValueStoreProvider;
import app.api.ServiceLocator;
import app.api.StoreProvider;
import app.callbacks3.UnfollowAction;
import app.clicks.ClickDispatcher2;
import app.clicks2.DispatchClickListener;
import database.DatabaseHelper;
import app.defaults.ExploreCache;
import app.di2.DebouncedClickListener;
import app.discover.PriceRangeController;
import app.dispatch.DispatchRunnable;
import app.dispatch3.CallbackAdapter2;
import app.dispatch3.SwitchRunnable2;
import app.events.CodeEvent;
import app.feed2.ClickListener;
import app.feed2.ExploreResultsHost;
import app.feed2.ExplorerSearchFilterAdapter;
import app.feed2.ReviewsController;
import app.locale.LocaleManager;
import app.market.DealsLoader;
import app.market.TimeListener;
import app.model.offer.PriceRangeHelper;
import entrypoints.PremiumService;
import app.runnables.DelayedRunnable;
import app.search3.SearchFacet;
import app.tags.TagCategory;
import app.useranalysis.FilterType;
import app.useranalysis.MainFilter;
import app.useranalysis.SectionType2;
import utils.NetworkUtils;
import app.viewholders.VintageViewHolder;
import checkout.CheckoutClickListener;
import market.SuperCardAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ExploreResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ZERO;

    /**
     * Context for inflating rows, resolving strings and colors, showing the reactions sheet and
     * launching vintage details.
     */
    public final FragmentActivity activity;
    /**
     * Initial bounds for the header's price range; both must be non-null for either to be applied,
     * and negative values are clamped to zero there.
     */
    public Float minPrice;
    public Float maxPrice;
    /**
     * Currency paired with prices taken from the priceAvailabilities cache, so cached amounts show
     * in this currency rather than the vintage's own; it may be null.
     */
    public Currency currency;
    /**
     * Bundle read by key (main_filter, styles, regions, wine_years, we_search and others). Within
     * this class it is read only while the header is created and its filters are built, which
     * needs a host, so the two-argument constructor can leave it null.
     */
    public Bundle arguments;

    /**
     * When a vintage has no cached price, allows its own market price to be shown if the amount is
     * positive and the type is buyable or ppc.
     */
    public boolean showMarketPrice;

    /**
     * Raw list of Vintage objects in display order; list index i sits at adapter position i +
     * getHeaderCount().
     */
    public final ArrayList vintages;
    /**
     * Enables winery and region background pictures on cards; when false the card falls back to
     * the vintage's local background or label image.
     */
    public final boolean useBackground;

    /**
     * Chip adapter created together with the header; it receives the list that buildActiveFilters
     * produced at that moment.
     */
    public ExplorerSearchFilterAdapter filterAdapter;
    /**
     * Receives the vintage id when a card is opened in a list without a host; when null, an
     * analytics event is sent instead.
     */
    public TimeListener actionListener;
    /**
     * Set when the header view holder is created and null in lists without a host; bindMerchant,
     * buildActiveFilters and updateFilterCount check it before use.
     */
    public SearchHolder searchHolder;
    /**
     * Adds a trailing loading row to getItemCount; showLoadingItem sets it and addVintages clears
     * it, turning that row into the first new vintage.
     */
    public boolean loadingMore;
    /**
     * Non-null means position 0 is the header row; the header callbacks, sortBy and the price
     * range listener cast it to ExploreResultsActivity.
     */
    public final ExploreResultsHost host;
    /**
     * Sent in the CodeEvent posted after a vintage is opened.
     */
    public int resultsPage;
    /**
     * Target for tap tracking; when null, openVintage records no interaction on it.
     */
    public SectionType2 searchSession;
    /**
     * Value of the Band type field in reaction and market analytics events.
     */
    public String bandType;
    /**
     * Screen reported to vintage details when a non-sponsored card is opened.
     */
    public final ScanSource source;

    /**
     * Facets checked by applyTabAlpha; a filterable tab whose facet has no ids is dimmed to half
     * opacity.
     */
    public Facets facets;
    /**
     * Scratch value for the card being bound: reassigned from priceAvailabilities at every vintage
     * bind, so it describes only the vintage whose bind is running.
     */
    public PriceAvailabilityResponse.Price currentPrice;
    public CheckoutPriceBackend checkoutPrice;
    /**
     * Vintage ids already reported by the results-show event, which keeps that event to one per
     * vintage for the adapter's lifetime even as cards are rebound on scroll.
     */
    public final HashSet trackedVintageIds;
    /**
     * Turns on the deal look: a brighter review background, the second price branch with
     * strike-through prices, and bindDealReview in place of the plain review.
     */
    public boolean highlightPrices;
    /**
     * Acts like highlightPrices for the price section: it selects the second branch and allows the
     * strike-through price.
     */
    public boolean showPriceOnly;
    /**
     * Set for a merchant's catalogue: it shows the search box in the header, selects the second
     * price branch, keys recommendation signals and is passed on to vintage details.
     */
    public Long merchantId;
    /**
     * Shows the wishlist toggle. Its listener is attached only when a card holder is created, so
     * holders created while this was false get no listener even if it is turned on later.
     */
    public boolean selectable;
    /**
     * With flavor notes present, selects colored chips in an animator; it takes precedence over
     * flavorListEnabled. Either flag also schedules the chip animation on new holders.
     */
    public boolean flavorNotesEnabled;
    public boolean flavorListEnabled;

    /**
     * Maps a vintage id, looked up as a boxed Long, to a list of FlavorKeywordAndGroup; null until
     * assigned.
     */
    public HashMap flavorNotes;
    /**
     * Per-vintage badge: first is a drawable resource and second a string resource, both resolved
     * while binding.
     */
    public final LongSparseArray<Pair<Integer, Integer>> vintageBadges;
    public final ArrayList dealIds;
    public String queryId;
    /**
     * When true, onAttachedToRecyclerView still clears the recycler's scroll listeners but adds
     * none of its own.
     */
    public boolean scrollListenerAdded;

    /**
     * Current sort, shown in the header's sort text; sortBy replaces it and asks the host to
     * reload.
     */
    public ExploreResultsSortData sortData;
    /**
     * The three sort flags pick the default sorting in the constructor and in sortBy; sortByPrice
     * also turns on the one-time results-show event.
     */
    public final boolean sortByPrice;
    public final boolean sortByRating;
    public final boolean sortByNatural;

    /**
     * Only whether it is set matters here: it picks the background color of the no-results row.
     */
    public ReviewsController.ReviewActionListener backgroundListener;
    /**
     * Passed to vintage details as the editorial flag.
     */
    public boolean flagged;
    /**
     * Vintage ids that suppress the no-review prompt on cards without a review.
     */
    public final ArrayList ratedIds;
    /**
     * Impression URLs already sent, so each sponsored impression fires once per adapter even when
     * its card is rebound.
     */
    public final HashSet impressionUrls;
    /**
     * Sponsored decisions looked up by the Vintage object itself, so lookups rely on Vintage
     * equality. A card with a decision shows the sponsored label and skips reviews and flavor
     * notes.
     */
    public Map<Vintage, DecisionResponse> decisions;
    /**
     * Shows the recommendation feedback row on cards without a sponsored decision.
     */
    public boolean showRecommendations;
    /**
     * Last list index covered by the prefetch that runs on attachment; the range is inclusive, so
     * 4 prefetches five vintages.
     */
    public int visibleCount;
    /**
     * Price cache by vintage id; null until setPrices first receives a non-null array. Whether it
     * is null also decides whether prefetchPrices may fall back to a vintage's own market price.
     */
    public LongSparseArray<PriceAvailabilityResponse.Price> priceAvailabilities;

    /**
     * Values are passed to TextView.setText(int), which treats an int as a string resource id, so
     * the stored values must be string resources.
     */
    public final LongSparseArray<Integer> ratingCounts;

    public final LongSparseArray<CheckoutPriceBackend> checkoutPrices;

    /**
     * Query texts already scheduled from the merchant search box; nothing here removes entries, so
     * typing a query seen before does not schedule it again.
     */
    public final ArrayList searchedQueries;
    /**
     * Lets prefetchPrices hand vintages without a usable price to ExploreCache.
     */
    public boolean prefetchEnabled;
    public final AnalysisLogger featureFlags;
    /**
     * Its isLoading() result decides whether a premium reviewer's badge is shown.
     */
    public final PremiumBillingManager premiumManager;
    public final KeyValueStore userSession;
    /**
     * Review to show on each card, keyed by vintage id.
     */
    public final LongSparseArray<ReviewBackend> reviews;
    /** Ids of the vintages whose user review could not be loaded. */
    public final java.util.Set<Long> failedReviews = new java.util.HashSet<>();
    /**
     * Receives tab clicks and reports selected counts for tab badges; it is null only in lists
     * built without a header.
     */
    public final FilterTabLayout.IHelper filterHelper;

    static {
        ZERO = 0;
    }

    /**
     * Plain list: no header, background images on, no sort flags, and null price bounds and
     * arguments.
     */
    public ExploreResultsAdapter(FragmentActivity activity, ScanSource scanSource) {
        this(activity, true, null, null, null, null, null, scanSource, false, false, false);
    }

    /**
     * The activity must be registered with ServiceLocator for the three service lookups below. The
     * collections are created first, and sortData is derived from the three sort flags at the end.
     */
    public ExploreResultsAdapter(FragmentActivity activity, boolean useBackground, ExploreResultsHost host, FilterTabLayout.IHelper filterHelper, Float minPrice, Float maxPrice, Bundle arguments, ScanSource scanSource, boolean sortByPrice, boolean sortByRating, boolean sortByNatural) {
        prefetchEnabled = true;
        vintages = new ArrayList();
        priceAvailabilities = null;
        decisions = null;
        impressionUrls = new HashSet();
        reviews = new LongSparseArray<>();
        ratedIds = new ArrayList();
        dealIds = new ArrayList();
        ratingCounts = new LongSparseArray<>();
        vintageBadges = new LongSparseArray<>();
        flavorNotes = null;
        checkoutPrices = new LongSparseArray<>();
        searchedQueries = new ArrayList();
        currentPrice = null;
        trackedVintageIds = new HashSet();
        this.activity = activity;
        this.useBackground = useBackground;
        this.host = host;
        this.filterHelper = filterHelper;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.arguments = arguments;
        this.source = scanSource;
        this.featureFlags = ((PremiumService) ServiceLocator.get(activity, PremiumService.class)).analysisLogger();
        this.premiumManager = ((KeyValueStoreProvider) ServiceLocator.get(activity, KeyValueStoreProvider.class)).keyValueStore2();
        this.userSession = ServiceLocator.get(activity, StoreProvider.class).keyValueStore();
        this.sortByPrice = sortByPrice;
        this.sortByRating = sortByRating;
        this.sortByNatural = sortByNatural;
        this.sortData = ExploreResultsSortData.getDefaultSorting(sortByPrice, sortByRating, sortByNatural);
    }

    /**
     * Shows the amount in the average-price group. The boolean only picks the label, online_price
     * when true and avg_price when false; bind passes true for ppc prices and false for the
     * median.
     */
    public static void setPriceLabel(VintageViewHolder viewHolder, float f, boolean visible, Currency currency) {
        viewHolder.averagePrice.setPrice(f, currency);
        viewHolder.averagePrice.setVisibility(View.VISIBLE);
        int stringId = visible ? R.string.online_price : R.string.avg_price;
        viewHolder.priceLabel.setText(stringId);
        viewHolder.averagePriceGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Only ever shows the view: a null or non-positive price leaves it as it was, so callers hide
     * it first, as onBindViewHolder does. The strike-through flag is OR'd into the paint flags and
     * is not cleared here.
     */
    public static void showDiscountedPrice(TextView view, Float price, Currency currency) {
        boolean hasDiscount = price != null;
        hasDiscount = hasDiscount && price > 0.0f;

        if (hasDiscount) {
            view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            view.setText(TextUtils.avgPriceFormatterWithZeroes(price, currency, LocaleManager.getInstance().getLocale()));
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the review line of a card. Any exception is logged and recorded, which leaves the card
     * partly filled instead of failing the whole bind.
     */
    public void bindHelpfulReview(VintageViewHolder holder, ReviewBackend review) {
        TextView nameView = null;
        TextView ratingView = null;
        ImageView avatarView = null;
        try {
            nameView = holder.userName;
            avatarView = holder.userAvatar;
            ratingView = holder.reviewRating;
            TextView noteView = holder.reviewNote;
            ReviewViewHelper.setUserNameAndBadgeWithRatingCount(review, nameView, avatarView, null);
            holder.userName.setVisibility(View.VISIBLE);
            String ratingText = TextUtils.getRatingString(review.getRating());
            ratingView.setText(ratingText);
            ratingView.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            if (review.getNote() != null) {
                noteView.setVisibility(View.VISIBLE);
                // Each match of the shared multiple-newline pattern is replaced by its first
                // captured group.
                String cleaned = SuperCardAdapter.multipleNewlinePattern.matcher(review.getNote()).replaceAll("$1");
                noteView.setText(cleaned);
                // Runs before the span is built, so the span wraps the sanitized text.
                NoteSanitizer.getInstance().applyTo(noteView, false);
                // Indent the first line of the note past the rating shown in front of it
                SpannableString span = new SpannableString(noteView.getText());
                // measure(0, 0) passes UNSPECIFIED for both sides, giving the rating's natural
                // width even before layout. Example: a 60 px rating plus an 8 px gap gives a 68 px
                // indent. Flag 33 is SPAN_INCLUSIVE_INCLUSIVE, and the span covers the first
                // character, so only the first line is shifted.
                ratingView.measure(0, 0);
                int leadingPx = (int) (ratingView.getMeasuredWidth() + ViewUtils.dipToPixelNew(activity, 4.0f));
                span.setSpan(new LeadingMarginSpan.Standard(leadingPx, 0), 0, 1, 33);
                noteView.setText(span);
                // A note that is shown replaces the prompt asking for a review.
                holder.noReviewPrompt.setVisibility(View.GONE);
            }
            // The premium badge needs both a premium reviewer and a true isLoading() from
            // premiumManager.
            if (review.user.getIs_premium()) {
                boolean isPremium = premiumManager.isLoading();
                if (isPremium) {
                    holder.premiumBadge.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Log.e("h", "setHelpfulReview exception");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Announces the row only once, because repeat calls find the flag already set. The insertion
     * is at the last position, computed after the flag is set: with a header and 10 vintages the
     * count becomes 12 and position 11 is inserted.
     */
    public synchronized void showLoadingItem() {
        boolean added = loadingMore;
        loadingMore = true;
        if (!added) {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * The animation runnable is posted to the animator's message queue to run 3 seconds later.
     */
    public void scheduleAnimation(final Context context, final ImageView view, final ViewAnimator viewAnimator1) {
        viewAnimator1.postDelayed(new DelayedRunnable(this, viewAnimator1, view, context, 2), 3000L);
    }

    /**
     * position is an adapter position and is turned into a list index first; out-of-range
     * positions do nothing. The price id is 0 when no cached price exists, and isAnalysis only
     * changes the Action label of the analytics event.
     */
    public void openReactions(int position, boolean isAnalysis) {
        Vintage vintage = getVintage(position - getHeaderCount());
        if (vintage == null) return;

        long priceId = 0L;
        LongSparseArray<PriceAvailabilityResponse.Price> pa = priceAvailabilities;
        if (pa != null && pa.containsKey(vintage.getId())) {
            PriceAvailabilityResponse.Price price = priceAvailabilities.get(vintage.getId());
            priceId = price.id;
        }

        String reaction = isAnalysis ? "Long press" : "More button";
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.PREMIUM_REACTIONS_ENTRY, "Band type", bandType, "Action", reaction);
        ReactionsBottomSheetDialogFragment sheet = ReactionsBottomSheetDialogFragment.newInstance(null, vintage.getId(), priceId);
        sheet.show(activity.getSupportFragmentManager(), "ReactionsBottomSheetDialogFragment");
    }

    /**
     * Counts the vintages plus one each for the loading row, the no-results row and the header;
     * the loading and no-results rows exclude each other. Example: a host with 0 vintages, not
     * loading, gives 2 (header and no-results); a host, 20 vintages and loading gives 22.
     */
    @Override
    public synchronized int getItemCount() {
        int loadingRow = loadingMore ? 1 : 0;
        int noResults = vintages.size() == 0 && !loadingMore ? 1 : 0;
        int header = host == null ? 0 : 1;
        return vintages.size() + loadingRow + noResults + header;
    }

    /**
     * The header gets 0, the first row of an empty list gets Long.MAX_VALUE - 1 (even while
     * loading), a loading row gets Long.MAX_VALUE, and every other row gets its vintage id.
     * Example: with a host, 3 vintages and loading, position 4 maps to index 3, equal to the size,
     * so it gets Long.MAX_VALUE.
     */
    @Override
    public synchronized long getItemId(int position) {
        long defaultId = 0L;
        if (position == defaultId && host != null) {
            return defaultId;
        }
        if (position == getHeaderCount() && vintages.size() == 0) {
            return Long.MAX_VALUE - 1;
        } else if ((!(position == getHeaderCount() && loadingMore)) && position - getHeaderCount() != vintages.size()) {
            return getVintage(position - getHeaderCount()).getId();
        } else {
            return Long.MAX_VALUE;
        }
    }

    // View types: 0 vintage, 1 loading, 2 search header, 3 no results, 4 offline
    @Override
    public synchronized int getItemViewType(int position) {
        // Checks run in order: header, then offline (first row of an empty, idle list with no
        // network), then no-results, then loading, else vintage. Example: with a host, 3 vintages
        // and loading, position 4 exceeds 3 + 1 - 1 and is a loading row.
        if (position == 0 && host != null) {
            return 2;
        }
        if (position == getHeaderCount() && vintages.size() == 0 && !loadingMore && !NetworkUtils.isConnected()) {
            return 4;
        }
        if (position == getHeaderCount() && vintages.size() == 0 && !loadingMore) {
            return 3;
        }
        if ((position == getHeaderCount() && loadingMore) || position > vintages.size() + getHeaderCount() - 1) {
            return 1;
        }
        return 0;
    }

    /**
     * While the loading row shows, it is rebound as the first new vintage and only the rest are
     * inserted. Example: a host, 5 vintages and loading give 7 rows; adding 4 changes position 6
     * and inserts 3 rows at 7, for 10 rows in all.
     */
    public synchronized void addVintages(List<Vintage> incoming) {
        int prevCount = this.getItemCount();
        this.vintages.addAll(incoming);
        if (prevCount == 0) {
            this.notifyDataSetChanged();
        } else if (this.loadingMore) {
            this.loadingMore = false;
            this.notifyItemChanged(prevCount - 1);
            if (incoming.size() > 1) {
                this.notifyItemRangeInserted(prevCount, incoming.size() - 1);
            }
        } else {
            this.notifyItemRangeInserted(prevCount, incoming.size());
        }
    }

    /**
     * Merges into the existing cache. The first non-null array is adopted as the cache itself, so
     * later merges write into that same instance. A null argument is ignored, and no change is
     * announced, so cards on screen keep their price until they are rebound.
     */
    public void setPrices(LongSparseArray<PriceAvailabilityResponse.Price> prices) {
        if (prices != null) {
            LongSparseArray<PriceAvailabilityResponse.Price> current = this.priceAvailabilities;
            if (current != null) {
                current.putAll(prices);
            } else {
                this.priceAvailabilities = prices;
            }
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setFlavorNotesEnabled(boolean enabled) {
        this.flavorNotesEnabled = enabled;
    }

    public void setFlavorListEnabled(boolean enabled) {
        this.flavorListEnabled = enabled;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /**
     * Non-filterable tabs stay fully opaque; filterable ones are dimmed to 0.5 when their facet is
     * missing or has no ids. Any exception, such as a tag that is not a FilterType, leaves the
     * alpha unchanged.
     */
    public void applyTabAlpha(TabLayout.Tab tab) {
        try {
            boolean isFilterable = FacetUtils.isFilterable((FilterType) tab.getTag());
            if (isFilterable) {
                Facet facet = FacetUtils.selectFacet((FilterType) tab.getTag(), this.facets);
                View view = tab.view;
                boolean hasEnabledChildren = facet != null && facet.ids != null && !facet.ids.isEmpty();
                view.setAlpha(hasEnabledChildren ? 1.0f : 0.5f);
            } else {
                tab.view.setAlpha(1.0f);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * True only when a flavor mode is on and the map holds a non-empty list for the id. A true
     * result guarantees a first element, which the flavor icon tint in onBindViewHolder relies on.
     */
    public boolean hasFlavorNotes(long vintageId) {
        if ((this.flavorNotesEnabled || this.flavorListEnabled)
                && this.flavorNotes != null
                && this.flavorNotes.containsKey(vintageId)
                && this.flavorNotes.get(vintageId) != null
                && !((List) this.flavorNotes.get(vintageId)).isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing without a header or a merchant. Uses the medium square wine image when present,
     * otherwise the square placeholder, and puts the merchant's name into the search hint.
     */
    public void bindMerchant(Merchant merchant) {
        if (this.searchHolder != null && merchant != null) {
            if (merchant.getWineImage() != null && merchant.getWineImage().getVariation_medium_square() != null) {
                Picasso.get().load(merchant.getWineImage().getVariation_medium_square()).placeholder(R.drawable.thumbnail_placeholder_square).error(R.drawable.thumbnail_placeholder_square).fit().centerCrop().transform(PicassoHelper.borderedProfileImageTransformation).into(this.searchHolder.merchantLogo, null);
            } else {
                this.searchHolder.merchantLogo.setImageResource(R.drawable.thumbnail_placeholder_square);
            }
            this.searchHolder.searchEdit.setHint(this.activity.getString(R.string.search_x, new Object[]{merchant.getName()}));
        }
    }

    /**
     * Indexes are list indexes; the range is inclusive and clipped to the list size. A cached xdo
     * price contributes its id; with no cache at all, a vintage whose own market price is xdo
     * contributes its market price id; everything else goes to missing, for example a cached ppc
     * price. An endIndex below startIndex - 1 gives a negative capacity, which the ArrayList
     * constructor rejects.
     */
    public void prefetchPrices(int startIndex, int endIndex) {
        int size = endIndex - startIndex + 1;
        ArrayList<Vintage> missing = new ArrayList<>(size);
        // Keyed by list index, not vintage id, with the price id as the value.
        SparseArrayCompat<Long> resolvedPrices = new SparseArrayCompat<>(size);
        for (int i = startIndex; i <= endIndex && this.vintages.size() > i; ++i) {
            boolean shouldUseCached;
            Vintage item = (Vintage) this.vintages.get(i);
            PriceAvailability localAvailability = item.getPriceAvailability();
            boolean cacheHasPrice = this.priceAvailabilities != null && this.priceAvailabilities.containsKey(item.getId());
            boolean cacheIsValid = cacheHasPrice && this.priceAvailabilities.get(item.getId()) != null;

            if (cacheIsValid) {
                boolean cacheIsOnDemand = PriceAvailabilityType.xdo == this.priceAvailabilities.get(item.getId()).type;
                shouldUseCached = cacheIsOnDemand;
            } else {
                shouldUseCached = false;
            }

            if (shouldUseCached) {
                resolvedPrices.put(i, this.priceAvailabilities.get(item.getId()).id);
                continue;
            }

            if (this.priceAvailabilities == null && localAvailability != null && localAvailability.getMarketPrice() != null) {
                MarketPrice marketPrice = localAvailability.getMarketPrice();
                boolean marketIsOnDemand = PriceAvailabilityType.xdo == marketPrice.getType();
                if (marketIsOnDemand) {
                    resolvedPrices.put(i, localAvailability.getMarket_price_id());
                    continue;
                }
            }

            missing.add(item);
        }
        // Deals are loaded even when nothing was resolved; the missing vintages go to the cache
        // only when prefetchEnabled is set.
        DealsLoader.loadDeals(resolvedPrices, this);
        if (this.prefetchEnabled) {
            ExploreCache.cacheVintages(this, missing);
        }
    }

    /**
     * Does nothing until a price cache exists, so setPrices must come before attachment for the
     * initial prefetch. It removes every scroll listener on the recycler, including ones added
     * elsewhere, before adding the visibility listener.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (this.priceAvailabilities != null) {
            recyclerView.clearOnScrollListeners();
            if (!this.scrollListenerAdded) {
                recyclerView.addOnScrollListener(new VisibilityScrollListener(this));
            }
            this.prefetchPrices(0, this.visibleCount);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int adapterPosition) {
        // Types 1 and 4 need no binding and fall through the switch untouched.
        switch (viewHolder.getItemViewType()) {
            case 0: {
                if (!(viewHolder instanceof VintageViewHolder)) break;
                // Returns null for positions past the list, and then nothing is bound.
                Vintage rawVintage = this.getVintageAt(adapterPosition);
                if (rawVintage == null) break;

                VintageViewHolder vintageViewHolder = (VintageViewHolder) viewHolder;

                // Sends the results-show event once per vintage id, and only in price-sorted
                // lists. sponsored_listing is true when a decision exists, price_type_amount
                // carries the price type's string, and price_group_id joins the group entries with
                // commas, so groups A and B become A,B.
                if (this.sortByPrice && !this.trackedVintageIds.contains(rawVintage.getId())) {
                    this.trackedVintageIds.add(rawVintage.getId());
                    String priceGroupId = null;
                    String priceAmountText = null;
                    Float xmsValue = null;
                    boolean hasSponsoredDecision = true;

                    if (this.priceAvailabilities != null && this.priceAvailabilities.containsKey(rawVintage.getId())) {
                        PriceAvailabilityResponse.Price selectedPrice = this.priceAvailabilities.get(rawVintage.getId());
                        if (selectedPrice.type != null) {
                            priceAmountText = selectedPrice.type.toString();
                        }
                        if (selectedPrice.price_group_id != null && !selectedPrice.price_group_id.isEmpty()) {
                            priceGroupId = android.text.TextUtils.join(",", selectedPrice.price_group_id);
                        }
                        xmsValue = selectedPrice.xms;
                    }

                    if (this.getDecision(rawVintage) == null) {
                        hasSponsoredDecision = false;
                    }

                    AnalyticsTracker.getInstance().trackEvent(
                            AnalyticsTracker.AnalyticsEvent.EXPLORER_SEARCH_RESULTS_WINE_SHOW,
                            "vintage_id", rawVintage.getId(),
                            "price_type_amount", priceAmountText,
                            "price_group_id", priceGroupId,
                            "xms", xmsValue,
                            "sponsored_listing", hasSponsoredDecision,
                            "Position", adapterPosition
                    );
                }

                // Holders are recycled, so every optional view is reset here. The rating views go
                // INVISIBLE to keep their space while the rest go GONE, and later steps show only
                // what applies to this vintage.
                vintageViewHolder.headerText.setText("");
                vintageViewHolder.highlightText.setText("");
                vintageViewHolder.reviewSpacer.setVisibility(View.VISIBLE);
                vintageViewHolder.reviewSeparator.setVisibility(View.VISIBLE);
                vintageViewHolder.reviewBackground.setVisibility(View.VISIBLE);
                vintageViewHolder.reviewPlaceholder.setVisibility(View.INVISIBLE);
                vintageViewHolder.reviewContainer.setVisibility(View.VISIBLE);

                int backgroundColorRes = this.highlightPrices ? R.color.barrel_bright : R.color.glass_light;
                vintageViewHolder.reviewBackground.setBackgroundColor(ContextCompat.getColor(this.activity, backgroundColorRes));
                vintageViewHolder.userAvatar.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
                vintageViewHolder.reviewNote.setText(null);

                boolean selectionEnabled = Boolean.valueOf(this.selectable);
                vintageViewHolder.wishlistToggle.setVisibility(selectionEnabled ? View.VISIBLE : View.GONE);

                vintageViewHolder.ratingAverage.setVisibility(View.INVISIBLE);
                vintageViewHolder.ratingsCount.setVisibility(View.INVISIBLE);
                vintageViewHolder.ratingBar.setVisibility(View.INVISIBLE);
                vintageViewHolder.reviewRating.setVisibility(View.GONE);
                vintageViewHolder.userName.setVisibility(View.GONE);
                vintageViewHolder.reviewNote.setVisibility(View.GONE);
                vintageViewHolder.badgeGroup.setVisibility(View.GONE);
                vintageViewHolder.badgeDivider.setVisibility(View.GONE);
                vintageViewHolder.badgeText.setVisibility(View.GONE);
                vintageViewHolder.extraLabel.setVisibility(View.GONE);
                vintageViewHolder.noReviewPrompt.setVisibility(View.GONE);

                vintageViewHolder.userAvatar.setVisibility(View.GONE);
                vintageViewHolder.badgeIcon.setVisibility(View.INVISIBLE);

                vintageViewHolder.bottleImage.setVisibility(View.GONE);
                vintageViewHolder.bottleShotGroup.setVisibility(View.GONE);

                vintageViewHolder.averagePrice.setVisibility(View.GONE);
                vintageViewHolder.priceView.setVisibility(View.GONE);
                vintageViewHolder.averagePriceGroup.setVisibility(View.GONE);
                vintageViewHolder.discountedPrice.setVisibility(View.GONE);

                vintageViewHolder.flavorIcon.setVisibility(View.GONE);
                vintageViewHolder.flavorContainer.setVisibility(View.GONE);
                // Removes the previous vintage's chips so they don't pile up in the animator.
                vintageViewHolder.flavorAnimator.removeAllViews();
                vintageViewHolder.flavorAnimator.setVisibility(View.GONE);
                vintageViewHolder.flavorList.setVisibility(View.GONE);
                vintageViewHolder.premiumBadge.setVisibility(View.GONE);
                PriceStrikeHelper.clear(vintageViewHolder.priceTagContainer);
                vintageViewHolder.sponsoredLabel.setVisibility(View.GONE);
                vintageViewHolder.recommendationFeedback.setVisibility(View.GONE);
                vintageViewHolder.recommendationDivider.setVisibility(View.GONE);

                // The stored value is used as a string resource id, as noted on ratingCounts.
                if (this.ratingCounts.containsKey(rawVintage.getId())) {
                    vintageViewHolder.highlightText.setText(this.ratingCounts.get(rawVintage.getId()).intValue());
                }

                Statistics vintageStats = VintageHelper.toLocalStatistics(rawVintage);
                // Ratings appear only for a positive average, formatted with one decimal in the
                // default locale, so 3.86 becomes 3.9. A BELOW_THRESHOLD status replaces the count
                // with the all_vintages label; otherwise a positive count picks its plural form,
                // so 1234 shows the form for 1234 with that number.
                if (vintageStats.ratingsAverage != null && vintageStats.ratingsAverage > 0.0f) {
                    vintageViewHolder.ratingBar.setVisibility(View.VISIBLE);
                    vintageViewHolder.ratingAverage.setVisibility(View.VISIBLE);
                    vintageViewHolder.ratingBar.setRating(vintageStats.ratingsAverage);
                    vintageViewHolder.ratingAverage.setText(String.format("%.1f", vintageStats.ratingsAverage));

                    if (StatisticsStatus.BELOW_THRESHOLD.equals(vintageStats.status)) {
                        vintageViewHolder.ratingsCount.setVisibility(View.VISIBLE);
                        vintageViewHolder.ratingsCount.setText(R.string.all_vintages);
                    } else if (vintageStats.ratingsCount != null && vintageStats.ratingsCount > 0) {
                        vintageViewHolder.ratingsCount.setVisibility(View.VISIBLE);
                        vintageViewHolder.ratingsCount.setText(this.activity.getResources().getQuantityString(R.plurals.ratings, vintageStats.ratingsCount, Integer.toString(vintageStats.ratingsCount)));
                        vintageViewHolder.ratingsCount.requestLayout();
                    }
                }

                // Fallback image: the local background first, then the label.
                Uri backgroundUri = VintageHelper.getLocalBackgroundUri(rawVintage);
                if (backgroundUri == null) {
                    backgroundUri = VintageHelper.getLabelUri(rawVintage);
                }

                // Picture priority: the winery background, then the region image (both cropped,
                // and only with useBackground), then the fallback uri fitted inside the view with
                // a placeholder. With none of them, no load is started.
                boolean hasWineryBackground = this.useBackground &&
                        rawVintage.getLocal_wine() != null &&
                        rawVintage.getLocal_wine().getLocal_winery() != null &&
                        rawVintage.getLocal_wine().getLocal_winery().getBackgroundImage() != null &&
                        VintageHelper.getDensityImageUri(rawVintage.getLocal_wine().getLocal_winery().getBackgroundImage()) != null;

                boolean hasRegionBackground = this.useBackground &&
                        rawVintage.getLocal_wine() != null &&
                        rawVintage.getLocal_wine().getLocal_region() != null &&
                        rawVintage.getLocal_wine().getLocal_region().getWineImage() != null &&
                        VintageHelper.getDensityImageUri(rawVintage.getLocal_wine().getLocal_region().getWineImage()) != null;

                final ImageView backgroundImageView = vintageViewHolder.wineImage;

                if (hasWineryBackground) {
                    backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Picasso.get().load(VintageHelper.getDensityImageUri(rawVintage.getLocal_wine().getLocal_winery().getBackgroundImage())).centerCrop().fit().into(backgroundImageView, null);
                } else if (hasRegionBackground) {
                    backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Picasso.get().load(VintageHelper.getDensityImageUri(rawVintage.getLocal_wine().getLocal_region().getWineImage())).centerCrop().fit().into(backgroundImageView, null);
                } else if (backgroundUri != null) {
                    backgroundImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Picasso.get()
                            .load(backgroundUri)
                            .placeholder(R.drawable.thumbnail_placeholder_square)
                            .into(backgroundImageView, new ImageLoadCallback(backgroundImageView));
                }

                // A local bottle shot selects the bottle-shot group; otherwise the plain bottle
                // image is used. Both are filled by runnables posted to the view, which run later
                // on its message queue, and openVintage picks the same view as its shared element.
                Uri localBottleUri = VintageHelper.getLocalBottleUri(rawVintage);
                if (localBottleUri == null) {
                    vintageViewHolder.bottleImage.setVisibility(View.VISIBLE);
                    vintageViewHolder.bottleImage.post(new DispatchRunnable(14, rawVintage, vintageViewHolder.bottleImage));
                } else {
                    vintageViewHolder.bottleShotGroup.setVisibility(View.VISIBLE);
                    vintageViewHolder.bottleShotImage.post(new SwitchRunnable2(19, localBottleUri, vintageViewHolder.bottleShotImage));
                }

                // A wine without a winery id but with a named light winery uses that name;
                // otherwise the winery is loaded from the database by id during the bind. With
                // neither, the name stays empty.
                String wineryName = "";
                if (rawVintage.getLocal_wine() != null) {
                    boolean hasValidWineryIdName = rawVintage.getLocal_wine().getWinery_id() == null &&
                            rawVintage.getLocal_wine().getLightWinery() != null &&
                            !android.text.TextUtils.isEmpty(rawVintage.getLocal_wine().getLightWinery().getName());

                    if (hasValidWineryIdName) {
                        wineryName = rawVintage.getLocal_wine().getLightWinery().getName();
                    } else {
                        Winery localWinery = null;
                        if (rawVintage.getLocal_wine().getWinery_id() != null) {
                            localWinery = DatabaseHelper.getWineryDao2().load(rawVintage.getLocal_wine().getWinery_id());
                        }
                        if (localWinery != null && !android.text.TextUtils.isEmpty(localWinery.getName())) {
                            wineryName = localWinery.getName();
                        }
                    }
                }
                vintageViewHolder.wineryName.setText(wineryName);

                // The year is appended after a space: Reserva and 2015 give Reserva 2015, a
                // missing wine name leaves a leading space before 2015, and an empty year keeps
                // the name as it is, which may be null.
                String yearText = rawVintage.getYear();
                String wineNameText = null;
                if (rawVintage.getLocal_wine() != null) {
                    wineNameText = rawVintage.getLocal_wine().getName();
                }
                if (!android.text.TextUtils.isEmpty(yearText)) {
                    String prefix = wineNameText == null ? "" : wineNameText;
                    wineNameText = prefix + " " + yearText;
                }
                vintageViewHolder.wineName.setText(wineNameText);
                // Shown when the region has a name or a country. The country code becomes a
                // country name in the app locale: a region named Bordeaux with code fr in an
                // English locale shows region_country built from Bordeaux and France, and without
                // a region name only France is shown.
                boolean hasRegionInfo = rawVintage.getLocal_wine() != null &&
                        rawVintage.getLocal_wine().getLocal_region() != null &&
                        (!android.text.TextUtils.isEmpty(rawVintage.getLocal_wine().getLocal_region().getName()) ||
                                !android.text.TextUtils.isEmpty(rawVintage.getLocal_wine().getLocal_region().getCountry()));

                if (hasRegionInfo) {
                    vintageViewHolder.regionText.setVisibility(View.VISIBLE);
                    vintageViewHolder.countryFlag.setVisibility(View.VISIBLE);

                    String languageCode = LocaleManager.getInstance().getLocale().getLanguage();
                    String regionCountryCode = rawVintage.getLocal_wine().getLocal_region().getCountry();
                    String countryDisplayName = new Locale(languageCode, regionCountryCode).getDisplayCountry(LocaleManager.getInstance().getLocale());

                    String formattedRegion = android.text.TextUtils.isEmpty(rawVintage.getLocal_wine().getLocal_region().getName())
                            ? countryDisplayName
                            : this.activity.getString(R.string.region_country, rawVintage.getLocal_wine().getLocal_region().getName(), countryDisplayName);
                    vintageViewHolder.regionText.setText(formattedRegion);

                    Drawable flagDrawable = ViewUtils.getCountryFlagDrawable(this.activity,
                            rawVintage.getLocal_wine().getLocal_region().getCountry());
                    vintageViewHolder.countryFlag.setImageDrawable(flagDrawable);
                } else {
                    vintageViewHolder.regionText.setVisibility(View.GONE);
                    vintageViewHolder.countryFlag.setVisibility(View.GONE);
                }

                // Wishlist state is read only when the toggle is visible.
                if (selectionEnabled) {
                    vintageViewHolder.wishlistToggle.setChecked(VintageSyncHelper.isWishlisted(null, rawVintage));
                }

                // Picks this vintage's cached price, or null, for the price block below.
                if (this.priceAvailabilities != null && this.priceAvailabilities.containsKey(rawVintage.getId())) {
                    this.currentPrice = this.priceAvailabilities.get(rawVintage.getId());
                } else {
                    this.currentPrice = null;
                }

                // The labeled block lets the market-price paths leave early with break. The first
                // branch is the plain list; the second serves merchant, highlighted and price-only
                // lists.
                priceBlock:
                {
                    if (this.merchantId == null && !this.highlightPrices && !this.showPriceOnly) {
                        PriceAvailabilityResponse.Price priceObj = this.currentPrice;
                        // Cached price: buyable types show the price in the adapter currency, ppc
                        // shows the online-price label, and any other type only gets the price
                        // tags.
                        if (priceObj != null) {
                            PriceStrikeHelper.bindPrice(priceObj, vintageViewHolder.priceTagContainer);
                            if (PriceAvailabilityHelper.buyablePriceTypes.contains(this.currentPrice.type)) {
                                float amount = this.currentPrice.amount;
                                vintageViewHolder.priceView.setVisibility(View.VISIBLE);
                                vintageViewHolder.priceView.setPrice(amount, this.currency);
                            } else if (PriceAvailabilityType.ppc.equals(this.currentPrice.type)) {
                                setPriceLabel(vintageViewHolder, this.currentPrice.amount, true, this.currency);
                            }
                        } else {
                            // Without a cached price, the vintage's own market price is used only
                            // when market prices are allowed, its amount is positive and its type
                            // is buyable or ppc; it is then shown in the vintage's currency.
                            if (this.showMarketPrice
                                    && rawVintage.getPriceAvailability() != null
                                    && rawVintage.getPriceAvailability().getMarketPrice() != null
                                    && rawVintage.getPriceAvailability().getMarketPrice().getAmount() > 0.0f
                                    && (PriceAvailabilityHelper.buyablePriceTypes.contains(rawVintage.getPriceAvailability().getMarketPrice().getType()) ||
                                    PriceAvailabilityType.ppc.equals(rawVintage.getPriceAvailability().getMarketPrice().getType()))) {
                                PriceStrikeHelper.bindAvailability(rawVintage.getPriceAvailability(), vintageViewHolder.priceTagContainer);
                                MarketPrice marketPriceObj = rawVintage.getPriceAvailability().getMarketPrice();
                                if (PriceAvailabilityHelper.buyablePriceTypes.contains(marketPriceObj.getType())) {
                                    float amount = marketPriceObj.getAmount();
                                    Currency priceCurrency = rawVintage.getPriceAvailability().getCurrency();
                                    vintageViewHolder.priceView.setVisibility(View.VISIBLE);
                                    vintageViewHolder.priceView.setPrice(amount, priceCurrency);
                                    if (rawVintage.getPriceAvailability().getMarketPrice() != null) {
                                        // The former price appears struck through only when it is
                                        // positive.
                                        showDiscountedPrice(vintageViewHolder.discountedPrice,
                                                rawVintage.getPriceAvailability().getMarketPrice().getDiscounted_from(),
                                                rawVintage.getPriceAvailability().getCurrency());
                                    }
                                    break priceBlock;
                                }
                                if (PriceAvailabilityType.ppc.equals(marketPriceObj.getType())) {
                                    setPriceLabel(vintageViewHolder, marketPriceObj.getAmount(), true,
                                            rawVintage.getPriceAvailability().getCurrency());
                                }
                                break priceBlock;
                            }
                            // Last fallback: a positive median price under the average-price
                            // label, in the adapter currency, or in the vintage's currency when
                            // the adapter has none.
                            if (rawVintage.getPriceAvailability() != null
                                    && rawVintage.getPriceAvailability().getMedian() != null
                                    && rawVintage.getPriceAvailability().getMedian().getAmount() > 0.0f) {
                                float amount = rawVintage.getPriceAvailability().getMedian().getAmount();
                                Currency currentCurrency = this.currency;
                                setPriceLabel(vintageViewHolder, amount, false,
                                        currentCurrency == null ? rawVintage.getPriceAvailability().getCurrency() : currentCurrency);
                            }
                        }
                    } else {
                        Float priceAmount;
                        Currency priceCurrency;
                        PriceAvailabilityType priceType;
                        Float discountedFrom;

                        // A cached price supplies the amount, the former price and the type,
                        // paired with the adapter currency.
                        if (this.currentPrice != null) {
                            priceAmount = this.currentPrice.amount;
                            discountedFrom = this.currentPrice.discounted_from;
                            priceCurrency = this.currency;
                            priceType = this.currentPrice.type;
                            PriceStrikeHelper.bindPrice(this.currentPrice, vintageViewHolder.priceTagContainer);
                        } else {
                            // Without a cached price, the market price is shown here as in the
                            // first branch, but only for buyable types.
                            if (this.showMarketPrice
                                    && rawVintage.getPriceAvailability() != null
                                    && rawVintage.getPriceAvailability().getMarketPrice() != null
                                    && rawVintage.getPriceAvailability().getMarketPrice().getAmount() > 0.0f
                                    && (PriceAvailabilityHelper.buyablePriceTypes.contains(rawVintage.getPriceAvailability().getMarketPrice().getType()) ||
                                    PriceAvailabilityType.ppc.equals(rawVintage.getPriceAvailability().getMarketPrice().getType()))) {
                                PriceStrikeHelper.bindAvailability(rawVintage.getPriceAvailability(), vintageViewHolder.priceTagContainer);
                                MarketPrice marketPriceObj = rawVintage.getPriceAvailability().getMarketPrice();
                                if (PriceAvailabilityHelper.buyablePriceTypes.contains(marketPriceObj.getType())) {
                                    float amount = marketPriceObj.getAmount();
                                    Currency marketCurrency = rawVintage.getPriceAvailability().getCurrency();
                                    vintageViewHolder.priceView.setVisibility(View.VISIBLE);
                                    vintageViewHolder.priceView.setPrice(amount, marketCurrency);
                                }
                            }
                            discountedFrom = null;
                            priceCurrency = null;
                            priceType = null;
                            priceAmount = null;
                        }

                        // Reads the market price again as the values used below. A missing
                        // availability or market price throws, the exception is swallowed, and the
                        // values stay null, so nothing more is shown.
                        if (this.currentPrice == null) {
                            try {
                                MarketPrice marketPriceObj = rawVintage.getPriceAvailability().getMarketPrice();
                                priceAmount = marketPriceObj.getAmount();
                                discountedFrom = marketPriceObj.getDiscounted_from();
                                priceCurrency = rawVintage.getPriceAvailability().getCurrency();
                                priceType = marketPriceObj.getType();
                            } catch (Exception ex) {
                            }
                        }

                        if (priceAmount != null) {
                            if (PriceAvailabilityHelper.buyablePriceTypes.contains(priceType)) {
                                float amount = priceAmount;
                                vintageViewHolder.priceView.setVisibility(View.VISIBLE);
                                vintageViewHolder.priceView.setPrice(amount, priceCurrency);
                            } else if (PriceAvailabilityType.ppc.equals(priceType)) {
                                setPriceLabel(vintageViewHolder, priceAmount, true, priceCurrency);
                            }

                            // The strike-through needs highlight or price-only mode and a positive
                            // former price above the current one: 20 with 25 shows 25 struck
                            // through, while 20 with 18 shows nothing extra.
                            boolean shouldStrikePrice = (this.highlightPrices || this.showPriceOnly) &&
                                    discountedFrom != null &&
                                    discountedFrom > 0.0f &&
                                    discountedFrom > priceAmount;
                            if (shouldStrikePrice) {
                                showDiscountedPrice(vintageViewHolder.discountedPrice, discountedFrom, priceCurrency);
                            }
                        }
                    }
                }

                // A sponsored decision replaces the whole review and flavor area.
                DecisionResponse decisionResponse = this.getDecision(rawVintage);

                if (decisionResponse == null) {
                    final ReviewBackend review = this.reviews.get(rawVintage.getId());

                    // Without flavor notes: plain lists show a review if one exists, highlighted
                    // lists go through bindDealReview, and otherwise the prompt shows unless the
                    // vintage has a badge or was rated.
                    if (!this.hasFlavorNotes(rawVintage.getId())) {
                        if (review != null && !this.highlightPrices) {
                            this.bindHelpfulReview(vintageViewHolder, review);
                        } else if (this.highlightPrices) {
                            this.bindDealReview(rawVintage, vintageViewHolder);
                        } else if (!this.vintageBadges.containsKey(rawVintage.getId())
                                && !this.ratedIds.contains(rawVintage.getId())) {
                            vintageViewHolder.noReviewPrompt.setVisibility(View.VISIBLE);
                        }
                    } else if (this.flavorNotesEnabled) {
                        vintageViewHolder.flavorContainer.setVisibility(View.VISIBLE);
                        vintageViewHolder.flavorAnimator.setVisibility(View.VISIBLE);
                        for (FlavorKeywordAndGroup keywordAndGroup : (List<FlavorKeywordAndGroup>) this.flavorNotes.get(rawVintage.getId())) {
                            Context ctx = vintageViewHolder.itemView.getContext();
                            String keywordName = keywordAndGroup.flavorKeyword.name;
                            int colorResId = keywordAndGroup.flavorGroup.getColorResourceId();
                            TextView chipView = (TextView) View.inflate(ctx, R.layout.text_view_flavor_note, null);
                            chipView.setText(keywordName);
                            chipView.setTag(colorResId);
                            chipView.setTextColor(ContextCompat.getColor(ctx, colorResId));
                            vintageViewHolder.flavorAnimator.addView(chipView);
                        }
                        ColorStateList tintState = ContextCompat.getColorStateList(vintageViewHolder.itemView.getContext(),
                                ((FlavorKeywordAndGroup) ((List) this.flavorNotes.get(rawVintage.getId())).get(0)).flavorGroup.getColorResourceId());
                        vintageViewHolder.flavorIcon.setImageTintList(tintState);
                        vintageViewHolder.flavorIcon.setVisibility(View.VISIBLE);
                    } else if (this.flavorListEnabled) {
                        vintageViewHolder.flavorContainer.setVisibility(View.VISIBLE);
                        vintageViewHolder.flavorList.setVisibility(View.VISIBLE);
                        FlavorGroupAdapter groupAdapter;
                        // The group adapter stays on the holder's list and is reused across
                        // rebinds, with only its data swapped. Its UnfollowAction is built once,
                        // with the vintage and holder of the bind that created it.
                        if (vintageViewHolder.flavorList.getAdapter() instanceof FlavorGroupAdapter) {
                            groupAdapter = (FlavorGroupAdapter) vintageViewHolder.flavorList.getAdapter();
                        } else {
                            groupAdapter = new FlavorGroupAdapter(new UnfollowAction(this, rawVintage, vintageViewHolder));
                            vintageViewHolder.flavorList.setAdapter(groupAdapter);
                        }
                        groupAdapter.flavorGroups = (List) this.flavorNotes.get(rawVintage.getId());
                        groupAdapter.notifyDataSetChanged();
                    }
                }

                // Badge pair: the first value is a drawable, the second a string resource.
                // Separator and spacer copy the user name's visibility, so they show only when a
                // review's user line is visible.
                if (this.vintageBadges.containsKey(rawVintage.getId())) {
                    vintageViewHolder.badgeIcon.setVisibility(View.VISIBLE);
                    vintageViewHolder.badgeIcon.setImageDrawable(
                            AppCompatResources.getDrawable(this.activity,
                                    this.vintageBadges.get(rawVintage.getId()).first.intValue()));
                    vintageViewHolder.badgeText.setText(this.vintageBadges.get(rawVintage.getId()).second.intValue());
                    vintageViewHolder.badgeText.setVisibility(View.VISIBLE);
                    vintageViewHolder.badgeGroup.setVisibility(View.VISIBLE);
                    vintageViewHolder.reviewSeparator.setVisibility(vintageViewHolder.userName.getVisibility());
                    vintageViewHolder.reviewSpacer.setVisibility(vintageViewHolder.userName.getVisibility());
                }

                // Key for recommendation signals: merchant 12 and vintage 345 give
                // merchantId12vintageId345. It is empty when there is no merchant.
                String merchantVintageKey = "";
                if (this.merchantId != null) {
                    merchantVintageKey = String.format("merchantId%dvintageId%d", this.merchantId, rawVintage.getId());
                }

                // Sponsored cards fire a non-empty impression URL once per adapter. Otherwise,
                // with recommendations on, the more button is hidden and the feedback row shows a
                // liked or neutral state from the signal stored for merchantVintageKey.
                if (decisionResponse != null) {
                    vintageViewHolder.sponsoredLabel.setVisibility(View.VISIBLE);
                    String impressionUrl = decisionResponse.getImpressionUrl();
                    if (!android.text.TextUtils.isEmpty(impressionUrl)
                            && !this.impressionUrls.contains(impressionUrl)) {
                        this.impressionUrls.add(impressionUrl);
                        String impressionUrlToFire = decisionResponse.getImpressionUrl();
                        UrlFireAndForgetWorker.Companion.enqueue(this.activity, impressionUrlToFire);
                    }
                } else if (this.showRecommendations) {
                    vintageViewHolder.moreButton.setVisibility(View.GONE);
                    final Long vintageId = rawVintage.getId();
                    vintageViewHolder.recommendationFeedback.setVisibility(View.VISIBLE);
                    vintageViewHolder.recommendationDivider.setVisibility(View.VISIBLE);

                    boolean hasLiked = SignalTypeManager.getInstance().isPositive(merchantVintageKey);

                    if (hasLiked) {
                        vintageViewHolder.recommendationText.setText(R.string.you_liked_this_recommendation);
                        vintageViewHolder.recommendationFeedback.setBackgroundColor(this.activity.getColor(R.color.plus_recommendation_green));
                        vintageViewHolder.recommendationIcon.setImageDrawable(
                                ContextCompat.getDrawable(this.activity, R.drawable.ic_happy_smiley_green));
                    } else {
                        vintageViewHolder.recommendationText.setText(R.string.like_this_recommendation);
                        vintageViewHolder.recommendationIcon.setImageDrawable(
                                AppCompatDrawableManager.get().getDrawable(vintageViewHolder.recommendationIcon.getContext(), R.drawable.ic_recommendations_cta));
                        vintageViewHolder.recommendationFeedback.setBackgroundColor(this.activity.getColor(R.color.glass_light));
                    }

                    vintageViewHolder.recommendationFeedback.setOnClickListener(new ReactionsClickListener(this, vintageId, merchantVintageKey));
                }
                return;
            }
            case 2:
            // Header bind. The search box is hidden unless a merchant is set, and tab alpha is
            // refreshed from the current facets, ignoring any failure.
            if (viewHolder instanceof SearchHolder) {
                final SearchHolder holder1 = (SearchHolder) viewHolder;
                holder1.searchContainer.setVisibility(View.GONE);

                try {
                    for (int i = 0; i < this.searchHolder.filterTabs.getTabCount(); ++i) {
                        this.applyTabAlpha(this.searchHolder.filterTabs.getTabAt(i));
                    }
                } catch (Exception ex) {
                }

                // Typed text reaches the callback through an 800 ms debounce. The previous
                // watcher, kept in the edit text's tag, is removed first so rebinding the header
                // does not stack watchers.
                if (this.merchantId != null) {
                    final CallbackAdapter2 callbackAdapter = new CallbackAdapter2(this, 14);
                    final DebouncedAction debouncedAction = new DebouncedAction(800L, callbackAdapter);
                    holder1.searchContainer.setVisibility(View.VISIBLE);
                    TextWatcher previousWatcher = (TextWatcher) holder1.searchEdit.getTag(R.id.edit_text_search);
                    if (previousWatcher != null) {
                        holder1.searchEdit.removeTextChangedListener(previousWatcher);
                    }
                    TextWatcher searchWatcher = new TextWatcher() {
                        @Override
                        public void afterTextChanged(Editable editable) {
                            if (android.text.TextUtils.isEmpty(editable)) {
                                holder1.clearButton.setVisibility(View.GONE);
                            } else {
                                holder1.clearButton.setVisibility(View.VISIBLE);
                            }
                            // Each distinct text is scheduled once; the clear button shows for any
                            // non-empty text.
                            if (!ExploreResultsAdapter.this.searchedQueries.contains(editable.toString())) {
                                ExploreResultsAdapter.this.searchedQueries.add(editable.toString());
                                debouncedAction.scheduleCallback(editable.toString(), false);
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int n, int n2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int n, int n2) {
                        }
                    };
                    holder1.searchEdit.addTextChangedListener(searchWatcher);
                    holder1.searchEdit.setTag(R.id.edit_text_search, searchWatcher);
                    holder1.clearButton.setOnClickListener(new CheckoutClickListener(1, this, holder1, debouncedAction));
                    // Loads the merchant from the database during the bind.
                    this.bindMerchant(DatabaseHelper.getMerchantDao2().load(this.merchantId));
                }

                // The sort text reflects sortData, and a tap on the sort area goes to the shared
                // ClickListener.
                this.searchHolder.sortText.setText(this.sortData.getSortByText());
                holder1.sortContainer.setOnClickListener(new ClickListener(10, this, holder1));
            }
            break;
            case 3:
            if (viewHolder instanceof NoResultsHolder) {
                NoResultsHolder noResultsHolder = (NoResultsHolder) viewHolder;
                // The clear-all-filters button is wired again on each bind.
                noResultsHolder.clearAllFilters.setOnClickListener(new ClickDispatcher2(this, 1));
            }
        }
    }

    /**
     * Any non-empty payload only refreshes the review area through bindDealReview; an empty list
     * does a full bind. The header position maps to index -1, for which getVintageAt returns null,
     * so the header is skipped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            this.onBindViewHolder(viewHolder, position);
            return;
        }
        Vintage vintage = this.getVintageAt(position);
        if (vintage == null) {
            return;
        }
        if (viewHolder instanceof VintageViewHolder) {
            this.bindDealReview(vintage, (VintageViewHolder) viewHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown types, including the loading type 1, get a VintageViewHolder over the loading
        // layout.
        switch (viewType) {
            default: {
                return new VintageViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.explore_results_loading, parent, false));
            }
            case 4: {
                return new OfflineHolder(LayoutInflater.from(this.activity).inflate(R.layout.offline_item, parent, false));
            }
            case 3: {
                RecyclerView.ViewHolder viewHolder = new NoResultsHolder(LayoutInflater.from(this.activity).inflate(R.layout.no_results_item, parent, false));
                if (this.backgroundListener != null) {
                    viewHolder.itemView.setBackgroundColor(this.activity.getColor(R.color.glass_bright));
                } else {
                    viewHolder.itemView.setBackgroundColor(this.activity.getColor(R.color.glass_backdrop));
                }
                return viewHolder;
            }
            case 2: {
                // Creating the header stores it in searchHolder, which the rest of the adapter
                // uses. This path reads arguments, so the bundle must be non-null here.
                this.searchHolder = new SearchHolder(LayoutInflater.from(this.activity).inflate(R.layout.price_filter_item, parent, false));
                MainFilter selectedMainFilter = null;

                if (this.arguments.containsKey("main_filter")) {
                    selectedMainFilter = (MainFilter) this.arguments.getSerializable("main_filter");
                }

                boolean merchantSearch = this.merchantId != null;
                // The available tabs depend on the main filter from the arguments and on whether a
                // merchant is set.
                ArrayList<FilterType> availableFilters = PriceRangeHelper.getFilterTypes(selectedMainFilter, merchantSearch);

                TabLayout tabLayout;
                for (FilterType filterType : availableFilters) {
                    tabLayout = this.searchHolder.filterTabs;
                    int labelResId = ExploreApi.getLabelRes(filterType);
                    int iconResId = ExploreApi.getIconRes(filterType);

                    TabLayout.Tab filterTab = tabLayout.newTab();
                    tabLayout.addTab(filterTab);

                    // The FilterType tag is what applyTabAlpha, the selection listener and
                    // updateFilterCount read back.
                    filterTab.setTag(filterType);
                    filterTab.setCustomView(R.layout.filter_tab_item2);

                    TextView labelView = (TextView) filterTab.view.findViewById(android.R.id.text1);
                    Resources resources = filterTab.view.getResources();
                    Resources.Theme theme = filterTab.view.getContext().getTheme();
                    // The label starts in the active color; updateFilterCount below corrects it
                    // for each tab.
                    labelView.setTextColor(ResourcesCompat.getColor(resources, R.color.smoke_light, theme));

                    filterTab.view.findViewById(R.id.badge).setBackgroundResource(R.drawable.filter_item_count_basic);
                    filterTab.setText(labelResId);
                    filterTab.setIcon(NetworkUtils.getDrawable(iconResId, tabLayout.getContext()));

                    applyTabAlpha(filterTab);
                }

                // Added after all tabs exist, so TabLayout's automatic selection of the first
                // added tab does not reach filterHelper. A reselected tab is handled like a newly
                // selected one.
                this.searchHolder.filterTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        ExploreResultsAdapter.this.filterHelper.onClick(
                                ExploreResultsAdapter.this.searchHolder.filterTabs,
                                (FilterType) tab.getTag());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        ExploreResultsAdapter.this.filterHelper.onClick(
                                ExploreResultsAdapter.this.searchHolder.filterTabs,
                                (FilterType) tab.getTag());
                    }
                });

                PriceRangeController priceRangeController = new PriceRangeController(this.searchHolder.itemView);

                WineExplorerSearch tempPriceSearch = new WineExplorerSearch();
                // The bounds apply only as a pair, and negatives clamp to zero: min -5 and max 50
                // give 0 and 50.
                if (this.minPrice != null && this.maxPrice != null) {
                    float minPx = Math.max(0.0f, this.minPrice);
                    tempPriceSearch.setPrice_range_minimum(minPx);

                    float maxPx = Math.max(0.0f, this.maxPrice);
                    tempPriceSearch.setPrice_range_maximum(maxPx);
                }
                priceRangeController.bind(tempPriceSearch);
                // Price changes go straight to the host, which must be an ExploreResultsActivity.
                priceRangeController.listener = new PriceRangeController.Listener() {
                    @Override
                    public void onMaxPriceChanged(float maxPrice) {
                        ((ExploreResultsActivity) ExploreResultsAdapter.this.host).onMaxPriceChanged(maxPrice);
                    }

                    @Override
                    public void onMinPriceChanged(float minPrice) {
                        ((ExploreResultsActivity) ExploreResultsAdapter.this.host).onMinPriceChanged(minPrice);
                    }
                };

                // Chips come from the arguments through buildActiveFilters, which can now also
                // toggle the chip row's visibility because searchHolder is set.
                List activeFilters = this.buildActiveFilters();
                this.filterAdapter = new ExplorerSearchFilterAdapter(this.activity, activeFilters, new ReviewsController.ReviewActionListener() {
                    @Override
                    public void onFacetsChanged(List<SearchFacet> appFilters) {
                        ((ExploreResultsActivity) ExploreResultsAdapter.this.host).onFacetsChanged(appFilters);
                    }

                    @Override
                    public void onFacetClicked(SearchFacet appFilter) {
                        ((ExploreResultsActivity) ExploreResultsAdapter.this.host).onFacetClicked(appFilter);
                    }
                });

                // The chip list does not take part in nested scrolling with the outer list.
                this.searchHolder.filterRecycler.setNestedScrollingEnabled(false);
                this.searchHolder.filterRecycler.setAdapter(this.filterAdapter);

                // Sets each tab's count badge from filterHelper.
                for (FilterType filterType : availableFilters) {
                    this.updateFilterCount(filterType);
                }

                return this.searchHolder;
            }
            case 0: {
                final VintageViewHolder viewHolder = new VintageViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.super_card_item_container, parent, false));
                // Taps are debounced for 2 seconds, and the position is read at tap time. A holder
                // no longer in the adapter yields a null vintage, which openVintage ignores.
                viewHolder.itemView.setOnClickListener(new DebouncedClickListener(2000L) {
                    @Override
                    public void onSingleClick(View v) {
                        int adapterPos = viewHolder.getAdapterPosition();
                        ExploreResultsAdapter.this.openVintage(ExploreResultsAdapter.this.getVintage(adapterPos - ExploreResultsAdapter.this.getHeaderCount()), viewHolder);
                    }
                });
                viewHolder.itemView.setOnLongClickListener(new WineLongClickListener(this, viewHolder));
                viewHolder.priceView.setOnClickListener(new DispatchClickListener(11, this, viewHolder));
                // The wishlist listener is attached only if selectable was set when the holder was
                // created.
                if (this.selectable)
                    viewHolder.wishlistToggle.setOnCheckedChangeListener(new WishlistCheckListener(this, viewHolder, parent));
                // The flavor animation is scheduled once per holder, when a flavor mode is on and
                // animations are enabled.
                if ((this.flavorNotesEnabled || this.flavorListEnabled) && CoreApplication.areAnimationsEnabled()) {
                    this.scheduleAnimation(viewHolder.itemView.getContext(), viewHolder.flavorIcon, viewHolder.flavorAnimator);
                }
                // The more button is made visible here at creation; onBindViewHolder hides it on
                // recommendation cards.
                viewHolder.moreButton.setVisibility(View.VISIBLE);
                viewHolder.moreButton.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        int adapterPos = viewHolder.getAdapterPosition();
                        ExploreResultsAdapter.this.openReactions(adapterPos, false);
                    }
                });
                return viewHolder;
            }
        }
    }

    /**
     * Null for a null vintage or before decisions are set; otherwise the lookup uses Vintage
     * equality.
     */
    public DecisionResponse getDecision(Vintage vintage) {
        if (vintage == null || this.decisions == null)
            return null;
        return this.decisions.getOrDefault(vintage, null);
    }

    /**
     * Takes a list index; any index outside the list returns null instead of throwing.
     */
    public synchronized Vintage getVintage(int n) {
        if (n >= this.vintages.size() || n < 0) {
            return null;
        }
        return (Vintage) this.vintages.get(n);
    }

    public int getHeaderCount() {
        return this.host != null ? 1 : 0;
    }

    /**
     * Returns the adapter position (list index plus header) of the first vintage with the id, or
     * -1 when none matches. Example: with a header, a match at index 2 gives 3.
     */
    public synchronized int indexOfVintage(long vintageID) {
        Iterator iterator = this.vintages.iterator();
        while (iterator.hasNext()) {
            Vintage vintage = (Vintage) iterator.next();
            if (vintageID == vintage.getId()) {
                return this.vintages.indexOf(vintage) + getHeaderCount();
            }
        }
        return -1;
    }

    // True when a value of the category is not yet among the active facets and is not the main filter
    public boolean hasMissingFilter(
            TagCategory category,
            List valueList,
            LinkedHashSet activeFacets
    ) {
        // The main filter is read from arguments on every call, so arguments must be non-null.
        MainFilter mainFilter = null;
        if (this.arguments.containsKey("main_filter")) {
            mainFilter = (MainFilter) this.arguments.getSerializable("main_filter");
        }

        Iterator iterator = valueList.iterator();
        while (iterator.hasNext()) {
            Object rawValue = iterator.next();
            MainFilter mainFilterTag = null;
            SearchFacet filterValue;

            // Switches on the enum's declaration order, so each case number must stay paired with
            // the category it builds, and reordering TagCategory would change this mapping.
            // Candidate facets are built with exact set to false, and unhandled categories skip
            // the value.
            switch (category.ordinal()) {
                case 1:
                    filterValue = new SearchFacet(
                            TagCategory.CATEGORYTYPE_COUNTRY,
                            (String) rawValue,
                            false
                    );
                    break;
                case 2:
                    filterValue = new SearchFacet(
                            TagCategory.CATEGORYTYPE_GRAPE,
                            String.valueOf(((Long) rawValue).longValue()),
                            false
                    );
                    break;
                case 3:
                    mainFilterTag = MainFilter.FOOD;
                    filterValue = new SearchFacet(
                            TagCategory.CATEGORYTYPE_FOOD,
                            String.valueOf(((Long) rawValue).longValue()),
                            false
                    );
                    break;
                case 4:
                    mainFilterTag = MainFilter.TYPE;
                    filterValue = new SearchFacet(
                            TagCategory.CATEGORYTYPE_WINES_TYPE,
                            String.valueOf(((WineType) rawValue).number()),
                            false
                    );
                    break;
                case 5:
                    mainFilterTag = MainFilter.STYLE;
                    filterValue = new SearchFacet(
                            TagCategory.CATEGORYTYPE_WINES_STYLE,
                            String.valueOf(((Long) rawValue).longValue()),
                            false
                    );
                    break;
                case 6:
                    filterValue = new SearchFacet(
                            TagCategory.CATEGORYTYPE_REGION,
                            String.valueOf(((Long) rawValue).longValue()),
                            false
                    );
                    break;
                case 7:
                    filterValue = new SearchFacet(
                            TagCategory.CATEGORYTYPE_BOTTLE_SIZE,
                            String.valueOf(((Long) rawValue).longValue()),
                            false
                    );
                    break;
                case 9:
                    filterValue = new SearchFacet(
                            TagCategory.YEAR,
                            String.valueOf(((Integer) rawValue).intValue()),
                            false
                    );
                    break;
                // WSA and natural ignore the actual value and compare against the facet with value
                // true.
                case 10:
                    filterValue = new SearchFacet(
                            TagCategory.WSA,
                            "true",
                            false
                    );
                    break;
                case 11:
                    filterValue = new SearchFacet(
                            TagCategory.WSA_YEAR,
                            String.valueOf(((Integer) rawValue).intValue()),
                            false
                    );
                    break;
                case 12:
                    filterValue = new SearchFacet(
                            TagCategory.NATURAL,
                            "true",
                            false
                    );
                    break;
                default:
                    continue;
            }

            // A value missing from the active facets counts unless its category is the main
            // filter. An empty value list returns false; with FOOD as the main filter, food values
            // never count.
            if (!activeFacets.contains(filterValue)
                    && (mainFilterTag == null || !mainFilterTag.equals(mainFilter))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the chip list from the arguments bundle. Each category is prepended as a batch, so
     * the final order from the front is: previous filters, taste, types, styles, foods, bottle
     * sizes, regions, grapes, countries, years, WSA, WSA year, natural.
     */
    public synchronized LinkedList buildActiveFilters() {
        ArrayList previousFilters = new ArrayList();

        MainFilter mainFilter = null;
        List styles = new ArrayList();
        List regions = new ArrayList();
        List bottleSizeIds = new ArrayList();
        List types = new ArrayList();
        List grapes = new ArrayList();
        List foods = new ArrayList();
        List countries = new ArrayList();
        List wineYears = new ArrayList();

        WineExplorerSearch explicitActiveFacets2;
        // Only taste facets from the we_search entry go into this set.
        LinkedHashSet explicitActiveFacets = new LinkedHashSet();

        if (this.arguments.containsKey("main_filter")) {
            mainFilter = (MainFilter) this.arguments.getSerializable("main_filter");
        }
        if (this.arguments.containsKey("styles")) {
            styles = (List) this.arguments.getSerializable("styles");
        }
        if (this.arguments.containsKey("regions")) {
            regions = (List) this.arguments.getSerializable("regions");
        }
        if (this.arguments.containsKey("bottle_size_ids")) {
            bottleSizeIds = (List) this.arguments.getSerializable("bottle_size_ids");
        }
        if (this.arguments.containsKey("types")) {
            types = (List) this.arguments.getSerializable("types");
        }
        if (this.arguments.containsKey("grapes")) {
            grapes = (List) this.arguments.getSerializable("grapes");
        }
        if (this.arguments.containsKey("foods")) {
            foods = (List) this.arguments.getSerializable("foods");
        }
        if (this.arguments.containsKey("countries")) {
            countries = (List) this.arguments.getSerializable("countries");
        }
        if (this.arguments.containsKey("wine_years")) {
            wineYears = (List) this.arguments.getSerializable("wine_years");
        }

        Boolean isWsa = null;
        Integer wsaYear = null;
        Boolean isNatural = null;

        if (this.arguments.containsKey("wsa")) {
            isWsa = (Boolean) this.arguments.getSerializable("wsa");
        }
        // A non-null WSA year overrides the plain WSA flag, so only one of those two chips is
        // built.
        if (this.arguments.containsKey("wsa_year")) {
            wsaYear = (Integer) this.arguments.getSerializable("wsa_year");
            if (wsaYear != null) {
                isWsa = null;
            }
        }
        if (this.arguments.containsKey("natural")) {
            isNatural = (Boolean) this.arguments.getSerializable("natural");
        }
        if (this.arguments.containsKey("previous_filters")) {
            previousFilters = (ArrayList) this.arguments.getSerializable("previous_filters");
        }
        if (this.arguments.containsKey("we_search")) {
            explicitActiveFacets2 = (WineExplorerSearch) this.arguments.getSerializable("we_search");
            if (explicitActiveFacets2.getAcidity() != null) {
                explicitActiveFacets.add(
                        new SearchFacet(
                                TagCategory.TASTE,
                                StructureDimension.ACIDITY.name(),
                                true
                        )
                );
            }
            if (explicitActiveFacets2.getIntensity() != null) {
                explicitActiveFacets.add(
                        new SearchFacet(
                                TagCategory.TASTE,
                                StructureDimension.INTENSITY.name(),
                                true
                        )
                );
            }
            if (explicitActiveFacets2.getFizziness() != null) {
                explicitActiveFacets.add(
                        new SearchFacet(
                                TagCategory.TASTE,
                                StructureDimension.FIZZINESS.name(),
                                true
                        )
                );
            }
            if (explicitActiveFacets2.getSweetness() != null) {
                explicitActiveFacets.add(
                        new SearchFacet(
                                TagCategory.TASTE,
                                StructureDimension.SWEETNESS.name(),
                                true
                        )
                );
            }
            if (explicitActiveFacets2.getTannin() != null) {
                explicitActiveFacets.add(
                        new SearchFacet(
                                TagCategory.TASTE,
                                StructureDimension.TANNIN.name(),
                                true
                        )
                );
            }
        }

        LinkedList activeFilters = new LinkedList();

        boolean isInvalidFilter = false;

        // Taste facets are appended here only when no requested value is missing from them. When
        // appended, they stay at the end, because the taste loop below finds them already present;
        // otherwise that loop prepends them.
        isInvalidFilter = hasMissingFilter(TagCategory.CATEGORYTYPE_WINES_TYPE, types, explicitActiveFacets)
                || hasMissingFilter(TagCategory.CATEGORYTYPE_WINES_STYLE, styles, explicitActiveFacets)
                || hasMissingFilter(TagCategory.CATEGORYTYPE_REGION, regions, explicitActiveFacets)
                || hasMissingFilter(TagCategory.CATEGORYTYPE_BOTTLE_SIZE, bottleSizeIds, explicitActiveFacets)
                || hasMissingFilter(TagCategory.CATEGORYTYPE_FOOD, foods, explicitActiveFacets)
                || hasMissingFilter(TagCategory.CATEGORYTYPE_GRAPE, grapes, explicitActiveFacets)
                || hasMissingFilter(TagCategory.CATEGORYTYPE_COUNTRY, countries, explicitActiveFacets)
                || hasMissingFilter(TagCategory.YEAR, wineYears, explicitActiveFacets);

        // The WSA, WSA year and natural checks run only while nothing is missing yet.
        if (isWsa != null && !isInvalidFilter) {
            isInvalidFilter = hasMissingFilter(TagCategory.WSA, Collections.singletonList(isWsa), explicitActiveFacets);
        }
        if (wsaYear != null && !isInvalidFilter) {
            isInvalidFilter = hasMissingFilter(TagCategory.WSA_YEAR, Collections.singletonList(wsaYear), explicitActiveFacets);
        }
        if (isNatural != null && !isInvalidFilter) {
            isInvalidFilter = hasMissingFilter(TagCategory.NATURAL, Collections.singletonList(isNatural), explicitActiveFacets);
        }

        if (!isInvalidFilter) {
            activeFilters.addAll(explicitActiveFacets);
        }

        ArrayList filterSubset;

        if (isNatural != null) {
            filterSubset = new ArrayList();
            // The natural chip's exact flag follows the stored value: true gives true and false
            // gives false.
            boolean isNaturalSelected = Boolean.TRUE.equals(isNatural);

            addIfAbsent(
                    new SearchFacet(TagCategory.NATURAL, "true", isNaturalSelected),
                    activeFilters,
                    filterSubset
            );
            prependAll(activeFilters, filterSubset);
        }
        if (wsaYear != null) {
            filterSubset = new ArrayList();
            int year = wsaYear.intValue();
            addIfAbsent(
                    new SearchFacet(TagCategory.WSA_YEAR, String.valueOf(year), true),
                    activeFilters,
                    filterSubset
            );
            prependAll(activeFilters, filterSubset);
        }
        if (isWsa != null) {
            filterSubset = new ArrayList();
            boolean isWsaSelected = Boolean.TRUE.equals(isWsa);

            addIfAbsent(
                    new SearchFacet(TagCategory.WSA, "true", isWsaSelected),
                    activeFilters,
                    filterSubset
            );
            prependAll(activeFilters, filterSubset);
        }
        // Each loop collects values not yet present, then prepends the batch in input order.
        filterSubset = new ArrayList();
        for (Integer year : (List<Integer>) wineYears) {
            int yearInt = year.intValue();
            addIfAbsent(
                    new SearchFacet(TagCategory.YEAR, String.valueOf(yearInt), true),
                    activeFilters,
                    filterSubset
            );
        }
        prependAll(activeFilters, filterSubset);

        filterSubset = new ArrayList();
        for (String country : (List<String>) countries) {
            addIfAbsent(
                    new SearchFacet(TagCategory.CATEGORYTYPE_COUNTRY, country, true),
                    activeFilters,
                    filterSubset
            );
        }
        prependAll(activeFilters, filterSubset);

        filterSubset = new ArrayList();
        for (Long grapeId : (List<Long>) grapes) {
            long grapeLong = grapeId.longValue();
            addIfAbsent(
                    new SearchFacet(TagCategory.CATEGORYTYPE_GRAPE, String.valueOf(grapeLong), true),
                    activeFilters,
                    filterSubset
            );
        }
        prependAll(activeFilters, filterSubset);

        filterSubset = new ArrayList();
        for (Long regionId : (List<Long>) regions) {
            long regionLong = regionId.longValue();
            addIfAbsent(
                    new SearchFacet(TagCategory.CATEGORYTYPE_REGION, String.valueOf(regionLong), true),
                    activeFilters,
                    filterSubset
            );
        }
        prependAll(activeFilters, filterSubset);

        filterSubset = new ArrayList();
        for (Long sizeId : (List<Long>) bottleSizeIds) {
            long sizeLong = sizeId.longValue();
            addIfAbsent(
                    new SearchFacet(TagCategory.CATEGORYTYPE_BOTTLE_SIZE, String.valueOf(sizeLong), true),
                    activeFilters,
                    filterSubset
            );
        }
        prependAll(activeFilters, filterSubset);

        // A category that is the main filter gets no chips.
        if (!MainFilter.FOOD.equals(mainFilter)) {
            filterSubset = new ArrayList();
            for (Long foodId : (List<Long>) foods) {
                long foodLong = foodId.longValue();
                addIfAbsent(
                        new SearchFacet(TagCategory.CATEGORYTYPE_FOOD, String.valueOf(foodLong), true),
                        activeFilters,
                        filterSubset
                );
            }
            prependAll(activeFilters, filterSubset);
        }
        if (!MainFilter.STYLE.equals(mainFilter)) {
            filterSubset = new ArrayList();
            for (Long styleId : (List<Long>) styles) {
                long styleLong = styleId.longValue();
                addIfAbsent(
                        new SearchFacet(TagCategory.CATEGORYTYPE_WINES_STYLE, String.valueOf(styleLong), true),
                        activeFilters,
                        filterSubset
                );
            }
            prependAll(activeFilters, filterSubset);
        }
        if (!MainFilter.TYPE.equals(mainFilter)) {
            filterSubset = new ArrayList();
            for (WineType wineType : (List<WineType>) types) {
                addIfAbsent(
                        new SearchFacet(
                                TagCategory.CATEGORYTYPE_WINES_TYPE,
                                String.valueOf(wineType.number()),
                                true
                        ),
                        activeFilters,
                        filterSubset
                );
            }
            prependAll(activeFilters, filterSubset);
        }

        filterSubset = new ArrayList();
        for (SearchFacet facet : (Set<SearchFacet>) explicitActiveFacets) {
            if (TagCategory.TASTE.equals(facet.type)) {
                addIfAbsent(facet, activeFilters, filterSubset);
            }
        }
        prependAll(activeFilters, filterSubset);

        // Previous filters not already present are marked inexact and put first; this changes the
        // deserialized SearchFacet objects themselves.
        if (!previousFilters.isEmpty()) {
            filterSubset = new ArrayList();
            for (SearchFacet previousFacet : (ArrayList<SearchFacet>) previousFilters) {
                if (activeFilters.contains(previousFacet)) {
                    previousFacet = null;
                }
                if (previousFacet != null) {
                    previousFacet.exact = false;
                    filterSubset.add(previousFacet);
                }
            }
            prependAll(activeFilters, filterSubset);
        }

        // Hides the chip row when there is nothing to show; skipped when no header exists.
        if (this.searchHolder != null) {
            if (activeFilters.isEmpty()) {
                this.searchHolder.filterRecycler.setVisibility(View.GONE);
            } else {
                this.searchHolder.filterRecycler.setVisibility(View.VISIBLE);
            }
        }

        return activeFilters;
    }

    /**
     * Takes an adapter position. Positions before the first vintage reach getVintage with a
     * negative index and return null, as do positions at or past the list end.
     */
    public synchronized Vintage getVintageAt(int position) {
        if (position - this.getHeaderCount() < this.vintages.size()) {
            return this.getVintage(position - this.getHeaderCount());
        }
        return null;
    }

    /**
     * Only tabs whose FilterType tag equals the argument are updated, and a null type updates
     * nothing. Does nothing without a header.
     */
    public void updateFilterCount(FilterType filterType) {
        if (this.searchHolder != null && this.searchHolder.filterTabs != null) {
            int itemCount = this.filterHelper.getSelectedNumberOfItems(filterType);
            for (int i = 0; i < this.searchHolder.filterTabs.getTabCount(); ++i) {
                TabLayout.Tab tab = this.searchHolder.filterTabs.getTabAt(i);
                FilterType mappedType = (FilterType) tab.getTag();
                if (filterType == null || !filterType.equals((Object) mappedType)) continue;
                ExploreResultsAdapter.updateFilterBadge(itemCount, tab);
            }
        }
    }

    /**
     * A positive count activates the tab, uses the smoke_light label color and shows the number;
     * zero or less deactivates it, switches to smoke_backdrop and hides the badge.
     */
    public static void updateFilterBadge(int itemCount, TabLayout.Tab tab) {
        TextView badge = (TextView) tab.view.findViewById(R.id.badge);
        if (itemCount > 0) {
            tab.view.setActivated(true);
            TextView textView = (TextView) tab.view.findViewById(android.R.id.text1);
            Context tabContext = tab.view.getContext();
            int colorRes = R.color.smoke_light;
            int resolvedColor = ContextCompat.getColor(tabContext, colorRes);
            textView.setTextColor(resolvedColor);
            badge.setVisibility(View.VISIBLE);
            String countText = String.valueOf(itemCount);
            badge.setText((CharSequence) countText);
        } else {
            tab.view.setActivated(false);

            TextView textView = (TextView) tab.view.findViewById(android.R.id.text1);
            Context tabContext = tab.view.getContext();
            int colorRes = R.color.smoke_backdrop;
            int resolvedColor = ContextCompat.getColor(tabContext, colorRes);
            textView.setTextColor(resolvedColor);

            badge.setVisibility(View.GONE);
        }
    }

    /**
     * A null vintage skips everything except recording the interaction on searchSession. Sponsored
     * opens fire the decision's click URL on every open and report the sponsored source; other
     * opens report the adapter's source.
     */
    public void openVintage(Vintage vintage, VintageViewHolder viewHolder) {
        if (vintage != null) {
            TrackingEvent2.InteractionType.WINE_TAPPED.recordFor(this.searchSession);

            VintageDetailsIntentBuilder intentBuilder = new VintageDetailsIntentBuilder(activity);
            DecisionResponse decision = this.getDecision(vintage);
            if (decision != null) {
                BuyingOptionsSource buyingOptionsSource = BuyingOptionsSource.BUYING_OPTIONS;
                intentBuilder.source = "explorer-sponsored";
                intentBuilder.fromScreen = ScanSource.EXPLORER_SPONSORED;
                String clickUrl = decision.getClickUrl();
                UrlFireAndForgetWorker.Companion.enqueue(this.activity, clickUrl);
            } else {
                intentBuilder.fromScreen = this.source;
            }
            // Matches the image the bind made visible, so the shared-element view is the one on
            // screen.
            ImageView sharedView = VintageHelper.getLocalBottleUri(vintage) != null
                    ? viewHolder.bottleShotImage
                    : viewHolder.bottleImage;
            intentBuilder.setVintageId(vintage.getId());
            intentBuilder.sharedView = sharedView;
            intentBuilder.expandVcPrices = true;
            intentBuilder.editorial = this.flagged;
            intentBuilder.merchantId = this.merchantId;
            intentBuilder.requestCode = 1008;
            intentBuilder.launch();
            // Posted after launching, with the current results page.
            EventBus.getDefault().post(new CodeEvent(this.resultsPage));
            // Lists without a host report the open to actionListener if set; otherwise they send a
            // band event with a 1-based position, so adapter position 0 is reported as 1.
            if (this.host == null) {
                if (this.actionListener != null) {
                    this.actionListener.onTick(vintage.getId());
                } else {
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                            "Band type", this.bandType,
                            "Action", "Open vintage", "Position", (viewHolder.getAdapterPosition() + 1));
                }
            }
        }
        if (this.searchSession != null) {
            WineBandInteractionHelper.recordInteraction(this.searchSession);
        }
    }

    /**
     * Uses searchHolder and casts host, so it needs a header and an ExploreResultsActivity host.
     * The chosen index falls back to the default sorting from the three sort flags; the choice is
     * logged and the host refreshes.
     */
    public void sortBy(int n) {
        this.sortData = ExploreResultsSortData.getExploreResultsSortData(n, ExploreResultsSortData.getDefaultSorting(this.sortByPrice, this.sortByRating, this.sortByNatural));
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.EXPLORE_SEARCH_RESULTS_BUTTON_SORT, "Action", "Select", "Order by", this.sortData.orderBy, "Order", this.sortData.order);
        this.searchHolder.sortText.setText(this.sortData.getSortByText());
        ((ExploreResultsActivity) this.host).refreshResults(false);
    }

    /**
     * Inserts the batch at the front in its own order: [A, B] with [C, D] gives [C, D, A, B]. An
     * empty batch changes nothing.
     */
    public static void prependAll(List list, ArrayList arrayList) {
        if (!arrayList.isEmpty()) {
            list.addAll(0, arrayList);
        }
    }

    /**
     * Checks only the target list, not the batch, so a value repeated in the input is added once
     * per occurrence: years [2015, 2015] give two 2015 facets when 2015 is not yet active.
     */
    public static void addIfAbsent(SearchFacet element, List list, ArrayList destination) {
        if (list.contains(element)) {
            element = null;
        }
        if (element != null) {
            destination.add(element);
        }
    }

    /**
     * Runs only without a decision or flavor notes. After any review is bound, separator,
     * background and container follow the note's visibility, and the placeholder keeps its space
     * (INVISIBLE) when a note shows, else goes GONE. Example: after a full bind without a review,
     * the note stays GONE and the area collapses.
     */
    public void bindDealReview(Vintage vintage, VintageViewHolder viewHolder) {
        try {
            boolean hasDecision = this.getDecision(vintage) != null;

            if (!hasDecision && !this.hasFlavorNotes(vintage.getId())) {
                ReviewBackend review = this.reviews.get(vintage.getId());

                if (review != null) {
                    this.bindHelpfulReview(viewHolder, review);
                }

                viewHolder.reviewSeparator.setVisibility(viewHolder.reviewNote.getVisibility());
                viewHolder.reviewBackground.setVisibility(viewHolder.reviewNote.getVisibility());

                int shouldHideDealContainer = viewHolder.reviewNote.getVisibility() != View.GONE ? View.INVISIBLE : View.GONE;
                viewHolder.reviewPlaceholder.setVisibility(shouldHideDealContainer);

                viewHolder.reviewContainer.setVisibility(viewHolder.reviewNote.getVisibility());
            }
        } catch (Exception ex) {
            Log.e("h", "setDealReview exception");
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Holder for the no-results row; its clear-all-filters button is wired in onBindViewHolder.
     */
    public static final class NoResultsHolder extends RecyclerView.ViewHolder {
        public final View clearAllFilters;

        public NoResultsHolder(View itemView) {
            super(itemView);
            this.clearAllFilters = itemView.findViewById(R.id.clear_all_filters);
        }
    }

    /**
     * Holder for the offline row, which needs no binding.
     */
    public static final class OfflineHolder extends RecyclerView.ViewHolder {
        protected OfflineHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the header row; it looks up all its views once, at creation.
     */
    public static final class SearchHolder extends RecyclerView.ViewHolder {
        public final ImageView merchantLogo;
        public final View searchContainer;
        public final EditText searchEdit;
        public final View clearButton;
        public final TabLayout filterTabs;
        public final RecyclerView filterRecycler;
        public final View sortContainer;
        public final TextView sortText;

        public SearchHolder(View itemView) {
            super(itemView);
            this.merchantLogo = (ImageView) itemView.findViewById(R.id.merchant_logo);
            this.searchContainer = itemView.findViewById(R.id.search_container);
            this.clearButton = itemView.findViewById(R.id.clear);
            this.searchEdit = (EditText) itemView.findViewById(R.id.edit_text_search);
            this.filterTabs = (TabLayout) itemView.findViewById(R.id.filter_buttons);
            this.filterRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_view_filter_picker);
            this.sortContainer = itemView.findViewById(R.id.sort_container);
            this.sortText = (TextView) itemView.findViewById(R.id.sort);
        }
    }
}
