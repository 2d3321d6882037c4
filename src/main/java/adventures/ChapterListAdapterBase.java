package adventures;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.models.BannerGrid;
import com.soltator.models.Explore;
import com.soltator.models.ExploreBand;
import com.soltator.models.OneVintage;
import com.soltator.models.Slideshow;
import com.soltator.models.TopListBand;
import com.soltator.wine_adventure.models.WineBand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.api.CacheProvider;
import app.api.ServiceLocator;
import app.jobs.FetchReviewsJob;

/**
 * Shared state and loading of the chapter-style content lists (adventure chapters, editorial
 * articles, region and winery pages).
 */
public final class ChapterListAdapterBase {

    private ChapterListAdapterBase() {
    }

    /**
     * Starts loading the helpful reviews of the vintage in the background. The request's key is
     * kept in {@code lists}, so the screen applies only the ReviewSummary / NameIdPair events it
     * asked for.
     */
    public static void loadVintage(Vintage vintage, ArticleContentLists lists) {
        FetchReviewsJob job = new FetchReviewsJob(vintage.getId(), 1);
        lists.reviewRequests.add(job.getId());
        ServiceLocator.get(CoreApplication.instance, CacheProvider.class).cache().addJobInBackground(job);
    }

    /**
     * Fetches and stores the price availability of the vintage in the background; listener gets
     * the answer on the main thread.
     */
    public static void loadPrices(Vintage vintage, com.soltator.helpers.PriceAvailabilityHelper.PriceAvailabilityCallback listener) {
        com.soltator.helpers.PriceAvailabilityHelper.fetchPriceAvailability(Collections.singletonList(vintage.getId()), listener);
    }

    /**
     * Appends the page's header items, its slideshows and then its banner grids, to the adapter.
     * Nothing is added without an adapter or once the activity is finishing.
     */
    public static void setupHeader(android.app.Activity activity, app.ixtarel.SelneNiaChapterAdapter adapter, ArticleContentLists lists) {
        if (adapter == null || activity.isFinishing()) {
            return;
        }
        adapter.addItems(new ArrayList<>(lists.slideshows));
        adapter.addItems(new ArrayList<>(lists.bannerGrids));
    }

    /**
     * Appends the page's content after its header: the single vintages, explores, top lists,
     * explore bands and wine bands, each kind in its list order.
     */
    public static void setupContent(android.app.Activity activity, app.ixtarel.SelneNiaChapterAdapter adapter, ArticleContentLists lists) {
        if (adapter == null || activity.isFinishing()) {
            return;
        }
        adapter.addItems(new ArrayList<>(lists.oneVintages));
        adapter.addItems(new ArrayList<>(lists.explores));
        adapter.addItems(new ArrayList<>(lists.topListBands));
        adapter.addItems(new ArrayList<>(lists.exploreBands));
        adapter.addItems(new ArrayList<>(lists.wineBands));
    }

    /** The content items of one page, by kind, and the loads the page has started. */
    public static final class ArticleContentLists {
        public final List<Explore> explores = new ArrayList<>();
        public final List<OneVintage> oneVintages = new ArrayList<>();
        public final List<TopListBand> topListBands = new ArrayList<>();
        public final List<ExploreBand> exploreBands = new ArrayList<>();
        public final List<BannerGrid> bannerGrids = new ArrayList<>();
        public final List<Slideshow> slideshows = new ArrayList<>();
        public final List<WineBand> wineBands = new ArrayList<>();
        /** Vintages whose reviews were asked for, so each is asked for once. */
        public final Set<Long> loadedVintageIds = Collections.synchronizedSet(new HashSet<>());
        /** Keys of the review requests this page started. */
        public final Set<String> reviewRequests = Collections.synchronizedSet(new HashSet<>());
        /** The same set as {@link #reviewRequests}, under the name the winery page reads. */
        public final Set<String> requestedKeys = reviewRequests;
        /** The same set again, under the name the region page reads. */
        public final Set<String> items = reviewRequests;
    }
}
