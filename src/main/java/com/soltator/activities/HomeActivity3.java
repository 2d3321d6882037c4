package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.view.animation.Animation;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.AnalysisLogger;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.ShopAlternativeHolder;
import com.soltator.helpers.VintageHelper;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.helpers.VintageUtils;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;
import com.soltator.views.FancyPriceView;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import android.os.CountDownTimer;
import androidx.appcompat.app.AppCompatActivity;
import app.callbacks5.ReviewRatingListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapters.ListBindAdapter;
import app.adapters.EditorialTakeunderAdapter;
import app.adapters.GrapesAdapter;
import app.adapters.LogEntriesAdapter;
import app.adapters.VintageDetailsAdapter;
import app.adapters.WinerySponsorshipAdapter;
import app.api.KeyValueStore;
import app.cellar.OfferCountdownTimer;
import app.callbacks2.SimilarWinesObserver;
import app.callbacks2.VintageDetailsObserver2;
import app.viewmodels.VintageDetailsViewModel;
import app.viewmodels2.RequestSponsoredContentViewModel;
import app.wine.DomainItem;
import app.feed2.VintageDetailAdapterModel;
import com.soltator.adapters.binders.vintagedetails.EvvaRixBinderV2;
import com.soltator.adapters.binders.vintagedetails.TasteCharacteristicsSummaryBinder;
import com.soltator.adapters.binders.vintagedetails.VintageDetailsTopBinder;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.jsonModels.DecisionResponse;
import reviews.ReviewsHost;
import database.DatabaseHelper;
import handlers.WeakHandler;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The wine page: one vintage ("VINTAGE_ID", or the user's own "LOCAL_USER_VINTAGE_ID") with its
 * rating, prices, taste, grapes, region, winery and similar wines. The vintage is read from the
 * local database and handed to the page's view model; {@link VintageDetailsObserver2} builds the
 * page once it is there, and the observers of the view model's data fill the sections in.
 */
public abstract class HomeActivity3 extends BaseActivity
        implements VintageDetailsAdapter.VintageDetailsListener, VintageDetailsAdapter.VintageDetailsView,
        VintageDetailsTopBinder.IAction, VintageDetailsTopBinder.RatingBinderCallback, ReviewsHost,
        TasteCharacteristicsSummaryBinder.IAction, app.adapters.TasteSummaryAdapter.TasteSummaryHost, EvvaRixBinderV2.EvvaRixInterface, app.sensors.ShakeDetector.ShakeListener,
        app.adapters.VintageComparisonAdapter.VintageHost, com.soltator.helpers.VintageComparisonHelper.ComparisonHost,
        app.callbacks5.ResultCallbacks {

    // Fixed values the page's layout helpers read.
    public static final int DEFAULT_COUNT = 9;
    public static final int DEFAULT_INT = 2;
    public static final int DEFAULT_VALUE = 0;
    public static final int INIT_FLAG = 0;
    public static final int STABLE = 0;
    public static final int UNSET_ID = -1;
    public static int count = 13;
    public static int spanCount = 2;
    public com.soltator.helpers.AdDemandController adDemandController;
    /** Whether the last interstitial shown over the page was dismissed by the user. */
    public final InterstitialState interstitialState = new InterstitialState();

    public static final class InterstitialState {
        public boolean wasDismissed;
    }

    /** Gives the taste feedback sheet its way back to the page. */
    public static final class StructureFeedbackCallback {
        public final HomeActivity3 activity;

        public StructureFeedbackCallback(HomeActivity3 activity) {
            this.activity = activity;
        }
    }

    /** Holds the vintage the page is being built for. */
    public static final class VintageHolder {
        public Vintage vintage;

        public void setVintage(Vintage vintage) {
            this.vintage = vintage;
        }
    }

    /** Holds the callback the page's sections report to. */
    public static final class CallbackHolder {
        public Object callback;
    }

    /** The sections of the page's list. */
    public static final class PageAdapters {
        public VintageDetailsAdapter vintageDetails;
        public EditorialTakeunderAdapter takeunder;
        public WinerySponsorshipAdapter winery;
    }

    /** The vintage and the top section the page shows. */
    public static final class PageModel {
        public Vintage vintage;
        public VintageDetailsAdapter detailsAdapter;
    }

    /** The price line of the page. */
    /** The floating action button's container. */
    public static final class FabViews {
        public final FrameLayout fabContainer;

        FabViews(FrameLayout fabContainer) {
            this.fabContainer = fabContainer;
        }
    }

    public static final class PriceViews {
        public final FancyPriceView priceView;
        public final TextView priceNote;

        PriceViews(FancyPriceView priceView, TextView priceNote) {
            this.priceView = priceView;
            this.priceNote = priceNote;
        }
    }

    /** The page's scrolling content. */
    public static final class ContentViews {
        public final RecyclerView recyclerView;

        ContentViews(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }
    }

    /** The bottom navigation of the page. */
    public static final class NavigationViews {
        public final View tabView;

        NavigationViews(View tabView) {
            this.tabView = tabView;
        }
    }

    /** Tracks the campaigns (coupons, editorial cards) the page shows. */
    public final class CampaignPresenter {
        public void trackCampaignShown(ContentWidget.CampaignType type, ContentWidget widget) {
            trackCampaign(type, widget);
        }

        public void trackCampaign(ContentWidget.CampaignType type, ContentWidget widget) {
            analyticsTracker.trackEvent(app.analytics.AnalyticsTracker.AnalyticsEvent.CAMPAIGN_ARTICLE_SHOW,
                    "Campaign type", String.valueOf(type),
                    "Campaign id", widget != null ? widget.id : null,
                    "vintage id", vintageId);
        }

        /** Shows the page's campaigns again, e.g. after the user's data was synced. */
        public void refresh() {
            refreshSection(null);
        }
    }

    public Binding binding;
    public app.analytics.AnalyticsTracker analyticsTracker;
    /** The page's list; once the vintage is known it is the sections adapter {@link #detailsAdapter}. */
    public ListBindAdapter pageAdapter = new ListBindAdapter();
    private final PageTasteState tasteState = new PageTasteState();

    /** The taste section's state on this page: the user vintage it edits and the summary shown. */
    public static final class PageTasteState {
        public Long userVintageId;
        public final app.adapters.TasteSummaryAdapter.TasteState tasteSummary = new app.adapters.TasteSummaryAdapter.TasteState();
    }

    public PageTasteState tasteState() {
        return tasteState;
    }

    // TasteSummaryAdapter.TasteSummaryHost

    @Override
    public app.adapters.TasteSummaryAdapter.TasteState getTasteState() {
        return tasteState.tasteSummary;
    }

    @Override
    public long getWineId() {
        return vintage.getWine_id();
    }

    @Override
    public void onTasteChanged() {
        onTasteSummaryChanged();
    }

    @Override
    public void onClearReviews() {
        refreshSection(null);
    }

    @Override
    public void setExpanded(boolean expanded) {
        binding.appBarLayout.setExpanded(expanded);
    }

    public ListBindAdapter getAdapter() {
        return pageAdapter;
    }
    public com.soltator.helpers.InterstitialAdManager interstitialAdManager;
    public final PageAdapters adapters = new PageAdapters();
    public final PageModel pageModel = new PageModel();
    public final CampaignPresenter presenter = new CampaignPresenter();
    public PriceViews priceBinding;
    public ContentViews contentLayout;
    public NavigationViews navigationBinding;
    public FabViews fabBinding;
    public FrameLayout campaignContainer;
    /** The view the campaign card is laid over. */
    public ViewGroup flurpParent;
    public MerchandizingCampaign merchandizingCampaign;
    public MerchandizingCampaign flurpCampaign;
    public AnalysisLogger campaignUser;
    public KeyValueStore campaignMarket;
    public MatchPercentage matchPercentage;
    public Animation followUpAnimation;
    public Animation easterEggEffect;
    public Transformation coverPlaceholder;
    public ContentWidget editorialCard;
    /** Shown once the page's campaigns are settled, so the two never cover each other. */
    public Runnable pendingPrompt;
    public boolean campaignHandled;
    /** Set once the user has tapped the premium banner's page, whichever screen that opened. */
    public boolean premiumBannerClicked;
    public PremiumBillingManager premiumBillingManager;
    public final DecisionSlotHandler decisionHandler = new DecisionSlotHandler();
    public com.soltator.helpers.DecisionAdHelper decisionAdHelper;
    public final com.soltator.helpers.SessionPrefs sessionPrefs = new com.soltator.helpers.SessionPrefs();
    // Which picture the mood image shows; null while none is shown, so a tap does nothing.
    public MoodImageDetailsActivity.ImageSource selectedMoodImage;

    public long vintageId;
    public Long localVintageId;
    public Long userVintageLocalId;
    public Long priceId;
    public Long pendingVintageId;
    public Long merchantId;
    public String currencyCode;
    public long currentVintageId;
    public long wineryId;
    public Vintage vintage;
    public UserVintage userVintage;
    public LabelScan labelScan;
    public Review review;
    public ScanSource fromScreen = ScanSource.UNKNOWN;
    public ScanSource scanSource;

    public List itemList;
    public List highlights;
    public List entryList;
    public List grapes;
    public Boolean grapesExpanded;
    public List<DomainItem> domainItems = new ArrayList<>();
    public StyleMedianPriceBackend styleMedianPrice;
    public HashMap vintageAvailabilities = new HashMap();
    public int vintageCount;
    public boolean hasOtherVintagePrice;
    public boolean isVintageLoading = true;
    public boolean animateIn = true;

    /** The sections of the page (rating, reviews, taste, pairings, winery, ad slots...). */
    public com.soltator.adapters.VintageDetailsAdapter detailsAdapter;
    /** The top section (rating, prices, buy options); one of the sections of detailsAdapter. */
    public VintageDetailsAdapter vintageDetailsAdapter;
    /** The ad decision shown as the page's interstitial; its impression is reported when shown. */
    public DecisionResponse decisionAd;
    /** Set once an interstitial ad was shown over the page. */
    public boolean premiumAdSeen;
    public ShopAlternativeHolder shopAlternativeHolder;
    public final VintageHolder vintageHolder = new VintageHolder();
    public final VintageHolder vintageState = vintageHolder;
    public final CallbackHolder callbackHolder = new CallbackHolder();
    public Lazy<RequestSponsoredContentViewModel> sponsoredViewModelLazy;
    private VintageDetailsViewModel vintageViewModel;

    public MediaPlayer mediaPlayer;
    public SensorManager sensorManager;
    public SensorEventListener sensorListener;
    public x8.a_2 handler;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Handler delayedHandler = new Handler(Looper.getMainLooper());
    public ViewGroup rootView;
    public ViewGroup rootLayout;
    public ViewGroup tooltipContainer;
    public View tooltipAnchor;
    /** Told when the page's hint has gone; null when nothing waits for it. */
    public app.onboarding.TooltipHelper.Listener tooltipListener;
    public ImageView transitionImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsTracker = app.analytics.AnalyticsTracker.getInstance();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        handler = new x8.a_2();

        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        vintageId = extras.getLong("VINTAGE_ID", 0L);
        if (extras.containsKey("LOCAL_USER_VINTAGE_ID")) {
            userVintageLocalId = extras.getLong("LOCAL_USER_VINTAGE_ID");
        }
        if (extras.containsKey("merchant_id")) {
            merchantId = extras.getLong("merchant_id");
        }
        if (extras.containsKey("FROM_SCREEN") && extras.getSerializable("FROM_SCREEN") != null) {
            fromScreen = (ScanSource) extras.getSerializable("FROM_SCREEN");
        }

        binding = new Binding(this);
        priceBinding = new PriceViews(binding.priceView, binding.priceNote);
        contentLayout = new ContentViews(binding.recyclerView);
        navigationBinding = new NavigationViews(binding.bottomNavigation);
        fabBinding = new FabViews(binding.fabContainer);
        campaignContainer = binding.campaignContainer;
        flurpParent = binding.coordinatorLayout;
        campaignUser = analysisLogger;
        campaignMarket = keyValueStore;
        rootView = binding.coordinatorLayout;
        rootLayout = binding.coordinatorLayout;
        tooltipContainer = binding.coordinatorLayout;
        tooltipAnchor = binding.ratingSummary;
        transitionImage = binding.coverImage;
        setContentView(binding.coordinatorLayout);
        setSupportActionBar(binding.toolbar);

        vintageViewModel = new ViewModelProvider(this).get(VintageDetailsViewModel.class);
        pageAdapter.userVintageSection = new LogEntriesAdapter(pageAdapter, this, true);
        pageAdapter.addSection(pageAdapter.userVintageSection);
        pageAdapter.wineStyleSection = new winesummary.ItemsSection(this, pageAdapter);
        pageAdapter.addSection(pageAdapter.wineStyleSection);
        pageAdapter.listSection = new winesummary.ItemsSection(this, pageAdapter);
        pageAdapter.addSection(pageAdapter.listSection);
        decisionAdHelper = new com.soltator.helpers.DecisionAdHelper(analysisLogger, ((BaseActivity) this).analyticsTracker,
                com.soltator.helpers.DecisionAdHelper.Placement.WINE_SCREEN, getLifecycle());
        sponsoredViewModelLazy = LazyKt.lazy(() -> new ViewModelProvider(this).get(RequestSponsoredContentViewModel.class));

        // The user's own rating of the vintage, when opened from it, also names the vintage.
        if (userVintageLocalId != null) {
            userVintage = DatabaseHelper.getUserVintageDao2().load(userVintageLocalId);
            if (userVintage != null && vintageId == 0L && userVintage.getVintage_id() != null) {
                vintageId = userVintage.getVintage_id();
            }
        }
        localVintageId = vintageId;
        currentVintageId = vintageId;
        vintageViewModel.vintageData.observe(this, new VintageDetailsObserver2(this, extras, savedInstanceState));
        vintageViewModel.getSimilarWinesData().observe(this, new SimilarWinesObserver(this, 3));
        // The user's scan the page was opened for ("local_label_id"): its photo shows as the mood image.
        vintageViewModel.getLabelScanResult().observe(this, new app.callbacks2.WineDetailObserver(this, 1));
        new app.viewmodels.LoadLabelScanCoroutine(extras, vintageViewModel).invoke();
        // A vintage missing from the database comes through as null, which closes the page.
        vintageViewModel.vintageData.setValue(vintageId != 0L ? DatabaseHelper.getVintageDao2().load(vintageId) : null);
        // The page's extras (the prices of the wine's vintages, match, highlights...) load in the background.
        if (vintageId != 0L) {
            long pageVintageId = vintageId;
            boolean skipServerLoad = extras.getBoolean("arg_skip_load_vintage_details_from_server", false);
            coroutines.CoroutineBuilders.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vintageViewModel),
                    kotlinx.coroutines.Dispatchers.getIO(), null, (scope, continuation) ->
                            app.viewmodels.VintageInitLoadKt.vintageInitLoad(vintageViewModel, pageVintageId, skipServerLoad, continuation), 2);
        }
    }

    public com.soltator.adapters.VintageDetailsAdapter getWinePageAdapter() {
        return detailsAdapter;
    }

    public VintageDetailsViewModel viewModel() {
        return vintageViewModel;
    }

    /** Runs a short while after the vintage changed: the page redraws with it. */
    public final Runnable delayedTask = () -> refreshSection(vintage);
    public final Runnable delayedUpdate = delayedTask;
    /** Runs after the page was laid out again, e.g. once the button was hidden: the list redraws. */
    public final android.view.ViewTreeObserver.OnGlobalLayoutListener layoutHandler = () -> refreshSection(null);

    /** The merchant whose offer the page shows, with its offer; null until one is picked. */
    public android.util.Pair<com.soltator.databasemanager.vivinomodels.Merchant, Object> selectedMerchant;

    /**
     * WineryReviewsJob stored the winery's reviews of this vintage (its id in the event): the winery section lists them.
     * Ordered: a sticky event then runs after register, which holds the bus that jobs post to from their transactions.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN_ORDERED, sticky = true)
    public void onEvent(timing.TimeSpan event) {
        if (vintage != null && detailsAdapter != null && vintage.getId() == event.getMillis()) {
            detailsAdapter.refreshWineryReviews();
        }
    }

    public void updateTitle() {
        setTitle(vintage != null ? vintage.getName() : null);
    }

    public void updateActionViews() {
        refreshSection(null);
    }

    public void updateWineStyleViews() {
        updateStyleSection();
    }

    public void updateVintageViews() {
        updateVintageViews(vintage);
    }

    public VintageDetailsViewModel getVintageViewModel() {
        return vintageViewModel;
    }

    /** Builds the page's list once the vintage is known. */
    public void initViews() {
        isVintageLoading = false;
        binding.loadingView.hide();
        binding.loadingOverlay.setVisibility(View.GONE);
        if (vintage != null && vintage.getName() != null) {
            binding.toolbar.setTitle(vintage.getName());
        }
        if (detailsAdapter == null) {
            boolean premium = billingManager != null && billingManager.isPremium();
            detailsAdapter = new com.soltator.adapters.VintageDetailsAdapter(new VintageDetailAdapterModel(this, api,
                    preferences, merchantId, fromScreen, premium, billingManager != null && billingManager.isTrialActive(), false, decisionAdHelper));
            pageAdapter = detailsAdapter;
            pageAdapter.items.add(0, new com.soltator.adapters.binders.vintagedetails.VisibleBinder(pageAdapter) {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                    FrameLayout row = new FrameLayout(parent.getContext());
                    row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return new Holder(row);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // The one rating area goes to the row being bound.
                    if (binding.ratingSummary.getParent() != null) {
                        ((ViewGroup) binding.ratingSummary.getParent()).removeView(binding.ratingSummary);
                    }
                    ((ViewGroup) holder.itemView).addView(binding.ratingSummary);
                }
            });
            vintageDetailsAdapter = new VintageDetailsAdapter(pageAdapter, this, this, this, vintageId, false, preferences);
            adapters.vintageDetails = vintageDetailsAdapter;
            adapters.takeunder = new EditorialTakeunderAdapter(pageAdapter);
            adapters.takeunder.visible = false;
            adapters.winery = new WinerySponsorshipAdapter(this, pageAdapter);
            // Hidden until the winery's sponsorship arrives and shows it (ObserverDispatcher).
            adapters.winery.visible = false;
            pageAdapter.addSection(vintageDetailsAdapter);
            pageAdapter.userVintageSection = new LogEntriesAdapter(pageAdapter, this, true);
            pageAdapter.addSection(pageAdapter.userVintageSection);
            pageAdapter.addSection(adapters.takeunder);
            pageAdapter.addSection(adapters.winery);
            binding.recyclerView.setAdapter(pageAdapter);
        }
        if (vintage != null) {
            detailsAdapter.setVintage(vintage);
        }
        vintageDetailsAdapter.setVintage(vintage);
        vintageDetailsAdapter.userVintage = userVintage;
        if (vintage != null) {
            VintageUtils.bindUserVintage(VintageSyncHelper.findLatestByVintage(vintage.getId()), vintage, pageAdapter.userVintageSection, false);
            pageAdapter.userVintageSection.refresh();
        }
        pageModel.vintage = vintage;
        pageModel.detailsAdapter = vintageDetailsAdapter;
    }

    public CampaignPresenter getPresenter() {
        return presenter;
    }

    public CampaignPresenter getCampaignTracker() {
        return presenter;
    }

    /** Remembers the campaign, so it is not shown again on this phone. */
    public void markCampaignShown(ContentWidget widget) {
        if (widget != null && widget.id != null) {
            preferences.edit().putBoolean("campaign_shown_" + widget.id, true).apply();
        }
    }

    /** The page's campaigns are settled: a prompt that waited for them may show now. */
    public void onCampaignHandled() {
        campaignHandled = true;
        if (hasPendingPrompt()) {
            showPendingPrompt();
        }
    }

    public boolean hasPendingPrompt() {
        return pendingPrompt != null;
    }

    /** The user's session; checked before premium-only lookups. */
    public AnalysisLogger getSession() {
        return campaignUser;
    }

    /** The user's wine the page was opened for, when it came from a scan. */
    public UserVintage getScanResult() {
        return userVintage;
    }

    /** The page is still open and has its wine, so its views can be refreshed. */
    public boolean isReady() {
        return !isFinishing() && vintage != null;
    }

    /** The wines a filter of the page found, listed by their own adapter. */
    public static final class FilterState {
        public final Results results;

        FilterState(Results results) {
            this.results = results;
        }
    }

    public static final class Results {
        public final app.feed2.VintageListAdapter adapter;

        Results(app.feed2.VintageListAdapter adapter) {
            this.adapter = adapter;
        }

        @SuppressWarnings("unchecked")
        public void setItems(List<?> items) {
            adapter.setItems((List<Vintage>) items);
        }

        public void refresh() {
            adapter.refresh();
        }
    }

    private FilterState filterState;

    /** Made on first use, once the page is attached. */
    public FilterState getFilterState() {
        if (filterState == null) {
            ScanSource source = scanSource != null ? scanSource : ScanSource.UNKNOWN;
            filterState = new FilterState(new Results(new app.feed2.VintageListAdapter(this, source, false, null)));
        }
        return filterState;
    }

    /** Lists the found wines in place of the page's sections. */
    public void showResults(Results results) {
        if (binding.recyclerView.getAdapter() != results.adapter) {
            binding.recyclerView.setAdapter(results.adapter);
        }
    }

    public void updateViews() {
        refreshViews();
    }

    public void showPendingPrompt() {
        Runnable prompt = pendingPrompt;
        pendingPrompt = null;
        if (prompt != null) {
            uiHandler.post(prompt);
        }
    }

    /** An editorial card over the page: it shows at the top of the list. */
    public void showEditorialCard(ContentWidget widget) {
        editorialCard = widget;
        if (adapters.takeunder != null) {
            adapters.takeunder.setContentWidget(widget);
            adapters.takeunder.visible = true;
            adapters.takeunder.notifyChanged();
        }
    }

    /** How well the wine matches the user's taste, shown under the rating. */
    public void showMatchPercentage(MatchPercentage match) {
        matchPercentage = match;
        refreshSection(match);
    }

    /** Shows the given items after a pause, e.g. the challenges a scan completed. */
    public void showItemsDelayed(int delayMs, ArrayList items) {
        uiHandler.postDelayed(() -> {
            itemList = items;
            refreshSection(items);
        }, delayMs);
    }

    public void updateVintageInfo() {
        refreshSection(vintage);
    }

    public void updateVintageViews(Vintage vintage) {
        refreshSection(vintage);
    }

    public void updateVintageSection(Vintage vintage) {
        refreshSection(vintage);
    }

    public void updateStyleSection() {
        refreshSection(null);
    }

    public void updateGrapes(GrapesAdapter grapesAdapter) {
        refreshSection(grapesAdapter);
    }

    /** Marks the tab of the bottom navigation the page belongs to. */
    public void highlightTab(View tab) {
        if (tab != null) {
            tab.setSelected(true);
        }
    }

    // The personal note dialog of the wine actions sheet (ResultCallbacks)

    /** A note was saved: the page holds the user's wine that carries it. */
    @Override
    public void onResult(long localUserVintageId, String oldNote, String newNote) {
        userVintageLocalId = localUserVintageId;
        userVintage = DatabaseHelper.getUserVintageDao2().load(localUserVintageId);
        vintageDetailsAdapter.userVintage = userVintage;
        refreshSection(userVintage);
    }

    @Override
    public void onNo() {
    }

    // VintageDetailsAdapter.VintageDetailsListener

    @Override
    public void onInsightsClosed() {
        refreshSection(null);
    }

    /** Another vintage of the wine was picked: the page shows that one. */
    @Override
    public void onVintageSelected(long selectedVintageId) {
        Vintage selected = DatabaseHelper.getVintageDao2().load(selectedVintageId);
        if (selected != null) {
            vintageId = selectedVintageId;
            currentVintageId = selectedVintageId;
            vintageViewModel.vintageData.setValue(selected);
        }
    }

    // The sections' actions

    @Override
    public void onChangeWineClicked() {
        Intent intent = new Intent(this, WineListForChangeWine.class);
        if (userVintageLocalId != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintageLocalId.longValue());
        }
        startActivity(intent);
    }

    @Override
    public void onWhereDidYouGetItClicked() {
        startActivity(new Intent(this, AddPlaceActivity.class));
    }

    @Override
    public void onAddRatingClicked() {
        Intent review = new Intent(this, DecimalReviewActivity.class).putExtra("VINTAGE_ID", vintageId);
        // The user's own entry for the vintage comes along: a review given before is edited.
        UserVintage entry = com.soltator.helpers.VintageSyncHelper.findLatestByVintage(vintageId);
        if (entry != null) review.putExtra("LOCAL_USER_VINTAGE_ID", entry.getLocal_id());
        // ...starting at the rating given before (the review screen's loader reads "rating").
        if (entry != null && entry.getLocal_review() != null) review.putExtra("rating", entry.getLocal_review().getRating());
        startActivity(review);
    }

    /** The actions button beside the rating opens the wine actions sheet, as the page's card does. */
    @Override
    public void onRatingActionsClicked() {
        com.soltator.winedetails.WineActionsFragmentV2 actions = com.soltator.winedetails.WineActionsFragmentV2.Companion
                .newInstance(vintageId, userVintage != null ? userVintage.getLocal_id() : null);
        vintageDetailsAdapter.setWineActionsFragment(actions);
        actions.show(getSupportFragmentManager(), "WineActionsFragmentV2");
    }

    @Override
    public void onTasteCharacteristicsClicked(Vintage vintage) {
        Intent intent = new Intent(this, ReviewsByTasteActivity.class);
        intent.putExtra("wine_id", vintage.getWine_id());
        startActivity(intent);
    }

    /** The dish section lists the food; a tap shows the page's pairings again. */
    @Override
    public void onFoodPairingClicked(Food food) {
        refreshSection(food);
    }

    // VintageDetailsAdapter.VintageDetailsView

    @Override
    public Vintage getVintage() {
        return vintage;
    }

    @Override
    public void selectPrice(CheckoutPriceBackend price) {
        if (price != null) {
            priceId = price.id;
        }
        refreshSection(price);
    }

    @Override
    public int otherSellerCount() {
        return vintageCount;
    }

    // The vintage comparison card: the wine's vintages in its price index, the page's vintage and
    // the index's prices by vintage id.

    @Override
    public int getVintageCount() {
        return vintageCount;
    }

    @Override
    public long getSelectedVintageId() {
        return currentVintageId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<Long, com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability> getMerchantPrices() {
        return vintageAvailabilities;
    }

    /** The offer timer the details section last started; see getCountdownTimer. */
    public OfferCountdownTimer offerCountdownTimer;
    /** The add-to-cart price views of the last bind of the buying block. */
    public final ArrayList<FancyPriceView> boundPriceViews = new ArrayList<>();
    /** Set when the last bind of the buying block found more than one merchant to show. */
    public boolean buyingOptionsShown;

    @Override
    public void setCountdownTimer(OfferCountdownTimer countdownTimer) {
        offerCountdownTimer = countdownTimer;
    }

    @Override
    public CountDownTimer getCountdownTimer() {
        return offerCountdownTimer;
    }

    /** A new offer timer is about to start: the previous one stops. */
    @Override
    public void prepareOfferExpiry() {
        if (offerCountdownTimer != null) {
            offerCountdownTimer.cancel();
            offerCountdownTimer = null;
        }
    }

    @Override
    public int vintageCount() {
        return vintage != null ? 1 : 0;
    }

    @Override
    public boolean hasMoreSellers() {
        return otherSellerCount() > 1;
    }

    @Override
    public ScanSource clubSession() {
        return scanSource != null ? scanSource : fromScreen;
    }

    @Override
    public void resetPriceViews() {
        boundPriceViews.clear();
        // Every bind decides the buying options anew; left set, a rebind kept the button hidden.
        buyingOptionsShown = false;
    }

    @Override
    public void attachPriceView(FancyPriceView price) {
        boundPriceViews.add(price);
        // The buying block's price opens the quantity picker for the offer it shows.
        price.setOnClickListener(v -> {
            com.soltator.helpers.QuantityPickerBuilder picker = com.soltator.helpers.QuantityPickerBuilder.create(this);
            com.soltator.restmanager.jsonModels.PriceAvailabilityBackend offer = vintageDetailsAdapter.getAvailability();
            picker.setVintageId(vintage.getId());
            picker.priceVintageId = offer != null && offer.vintage != null ? offer.vintage.id : vintage.getId();
            picker.setCheckoutPrice(vintageDetailsAdapter.getActivePrice());
            picker.setMerchantId(vintageDetailsAdapter.getMerchant() != null ? vintageDetailsAdapter.getMerchant().id : null);
            picker.setSourceString("Wine Page - Buy");
            picker.show();
        });
    }

    @Override
    public boolean showLoadingState() {
        return isVintageLoading;
    }

    @Override
    public boolean showLoadingDivider() {
        return showLoadingState();
    }

    @Override
    public boolean isPremiumAvailable() {
        return billingManager != null;
    }

    @Override
    public void showBuyingOptions() {
        buyingOptionsShown = true;
    }

    @Override
    public boolean isBuyingOptionsHidden() {
        return !buyingOptionsShown;
    }

    /** The header's price follows the buying block: shown only while it offers options. */
    @Override
    public void refreshBuyingOptions() {
        if (priceBinding != null) {
            priceBinding.priceView.setVisibility(buyingOptionsShown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public AppCompatActivity activity() {
        return this;
    }

    /** A rating made from the page's sections opens the review screen, or redraws the page once saved. */
    @Override
    public ReviewRatingListener reviewRatingListener() {
        return new ReviewRatingListener() {
            @Override
            public void onRatingChanged(Float oldRating, boolean fromUser, boolean allowAddReview, boolean fromReset) {
                if (fromUser && allowAddReview && !fromReset) {
                    Intent review = new Intent(HomeActivity3.this, DecimalReviewActivity.class).putExtra("VINTAGE_ID", vintageId);
                    // The rating given on the page comes along to the review screen.
                    if (oldRating != null) {
                        review.putExtra("rating", oldRating.floatValue());
                    }
                    startActivity(review);
                }
            }

            @Override
            public void onRatingSubmitted(Float rating, boolean fireEvent) {
                refreshSection(rating);
            }
        };
    }

    /** Opens the page the first time: the rating area shows, the list scrolls from its top. */
    public void setupDefaults() {
        animateIn = true;
        binding.appBarLayout.setExpanded(true);
        binding.recyclerView.scrollToPosition(0);
    }

    /** Shows the rating area, which the ratings guide points at. */
    public void refreshViews() {
        binding.ratingSummary.setVisibility(View.VISIBLE);
        refreshSection(null);
    }

    /** A section's content changed: the list redraws. */
    public void refreshSection(Object section) {
        pageAdapter.notifyDataSetChanged();
    }

    public void showSection(Object section) {
        if (section instanceof app.adapters.BaseRegionBinder) {
            ((app.adapters.BaseRegionBinder) section).setVisible(true);
        }
        refreshSection(section);
    }

    /** The winery's best rated wines were replaced: their band redraws, then the page. */
    public void notifyWineryChanged(app.adapters.VintageDetailsAdapter.WineryWines winery) {
        winery.adapter.notifyDataSetChanged();
        refreshSection(winery);
    }

    public void updateSection(Object section) {
        refreshSection(section);
    }

    public void notifySectionChanged(Object section) {
        refreshSection(section);
    }

    public void refreshAdapter(Object section) {
        refreshSection(section);
    }

    public void updateHighlights() {
        refreshSection(highlights);
    }

    public void onVintageChanged() {
        refreshSection(vintage);
    }

    public void onTasteSummaryChanged() {
        refreshSection(null);
    }

    /** Runs the update a section asked for while the page was not ready yet. */
    public static void handleDeferredUpdate(HomeActivity3 activity) {
        activity.refreshSection(null);
    }

    /** Runs the action that waited for the page (e.g. a prompt) once it is ready. */
    public static void handlePendingAction(HomeActivity3 activity) {
        activity.refreshViews();
    }

    /** The phone's tilt moves the label picture a little, for depth. */
    public static void updateOrientation(HomeActivity3 activity, float[] values) {
        if (values == null || values.length < 2) {
            return;
        }
        activity.binding.coverImage.setTranslationX(values[1] * 2f);
        activity.binding.coverImage.setTranslationY(values[0] * 2f);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null && sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public void onDestroy() {
        if (offerCountdownTimer != null) {
            offerCountdownTimer.cancel();
            offerCountdownTimer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /** Opens the picture of the wine in full screen. */
    public void showMoodImage(MoodImageDetailsActivity.ImageSource source) {
        Intent intent = new Intent(this, MoodImageDetailsActivity.class);
        intent.putExtra(MoodImageDetailsActivity.EXTRA_IMAGE_SOURCE, source);
        intent.putExtra("VINTAGE_ID", vintageId);
        intent.putExtra("user_label_uri", userLabelUri());
        startActivity(intent);
    }

    /** The user's own photo of the label, when the page has their scan; else null. */
    public android.net.Uri userLabelUri() {
        return labelScan != null ? VintageHelper.getDisplayImageUri(labelScan.getWineImage()) : null;
    }

    /** The views of the page, built in code. */
    public static final class Binding {
        public final CoordinatorLayout coordinatorLayout;
        public final AppBarLayout appBarLayout;
        public final Toolbar toolbar;
        public final View toolbarOverlay;
        public final ImageView coverImage;
        public final ImageView logoImage;
        public final ImageView moodImage;
        public final ImageView moodImageSecondary;
        public final LinearLayout ratingSummary;
        public final LinearLayout ratingLayout;
        public final RatingBar ratingBar;
        public final TextView ratingAverageText;
        public final TextView ratingsCountText;
        public final TextView ratingText;
        public final View ratingGuideView;
        public final View notEnoughRatingsLayout;
        public final TextView notEnoughRatingsText;
        public final View noRatingsLayout;
        public final View explainerButton;
        public final FrameLayout campaignContainer;
        public final RecyclerView recyclerView;
        public final ContentLoadingProgressBar loadingView;
        public final FrameLayout loadingOverlay;
        public final FloatingActionButton fab;
        public final FrameLayout fabContainer;
        public final FrameLayout bottomNavigation;
        public final FancyPriceView priceView;
        public final TextView priceNote;
        /** The buying alternative card at the bottom of the page; ShopAlternativeHolder fills it. */
        public final viewbindings.ShopAlternativeBinding buyingAlternativeFooter;
        /** The merchandizing campaign card on show, set by CampaignFlurp; null before one. */
        public app.merchandizing.CampaignFlurp flurpView;

        Binding(HomeActivity3 activity) {
            coordinatorLayout = new CoordinatorLayout(activity);
            appBarLayout = new AppBarLayout(activity);
            FrameLayout header = new FrameLayout(activity);
            int headerHeight = Math.round(120 * activity.getResources().getDisplayMetrics().density);
            coverImage = new ImageView(activity);
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            header.addView(coverImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
            toolbarOverlay = new View(activity);
            toolbarOverlay.setAlpha(0f);
            header.addView(toolbarOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
            logoImage = new ImageView(activity);
            header.addView(logoImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
            AppBarLayout.LayoutParams headerParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            headerParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            appBarLayout.addView(header, headerParams);
            toolbar = new Toolbar(new android.view.ContextThemeWrapper(activity, soltator.web.app.R.style.ToolbarOnRuby));
            // White on the app bar's colour, as the app's other collapsing bars draw their titles.
            toolbar.setTitleTextColor(android.graphics.Color.WHITE);
            toolbar.setSubtitleTextColor(android.graphics.Color.WHITE);
            appBarLayout.addView(toolbar, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ratingSummary = new LinearLayout(activity);
            ratingSummary.setOrientation(LinearLayout.VERTICAL);
            // Its dark text stands on the page's white, not on the app bar's colour.
            ratingSummary.setBackgroundColor(android.graphics.Color.WHITE);
            int summaryPadding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
            ratingSummary.setPadding(summaryPadding, 0, summaryPadding, 0);
            ratingLayout = new LinearLayout(activity);
            ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
            ratingAverageText = new TextView(activity);
            ratingLayout.addView(ratingAverageText);
            ratingBar = new RatingBar(activity, null, android.R.attr.ratingBarStyleSmall);
            ratingBar.setIsIndicator(true);
            ratingBar.setNumStars(5);
            ratingBar.setStepSize(0.1f);
            ratingLayout.addView(ratingBar);
            ratingLayout.setVisibility(View.GONE);
            ratingSummary.addView(ratingLayout);
            ratingsCountText = new TextView(activity);
            ratingsCountText.setVisibility(View.GONE);
            ratingSummary.addView(ratingsCountText);
            ratingText = new TextView(activity);
            ratingText.setVisibility(View.GONE);
            ratingSummary.addView(ratingText);
            notEnoughRatingsText = new TextView(activity);
            notEnoughRatingsText.setText(soltator.web.app.R.string.not_enough_ratings_text);
            notEnoughRatingsText.setVisibility(View.GONE);
            notEnoughRatingsLayout = notEnoughRatingsText;
            ratingSummary.addView(notEnoughRatingsText);
            noRatingsLayout = new TextView(activity);
            ((TextView) noRatingsLayout).setText(soltator.web.app.R.string.no_ratings);
            noRatingsLayout.setVisibility(View.GONE);
            ratingSummary.addView(noRatingsLayout);
            ratingGuideView = new View(activity);
            ratingGuideView.setVisibility(View.GONE);
            ratingSummary.addView(ratingGuideView);
            explainerButton = new View(activity);
            explainerButton.setVisibility(View.GONE);
            ratingSummary.addView(explainerButton);
            LinearLayout moods = new LinearLayout(activity);
            moodImage = new ImageView(activity);
            moodImageSecondary = new ImageView(activity);
            int moodSize = Math.round(64 * activity.getResources().getDisplayMetrics().density);
            moodImage.setVisibility(View.GONE);
            moods.addView(moodImage, new LinearLayout.LayoutParams(moodSize, moodSize));
            moods.addView(moodImageSecondary);
            ratingSummary.addView(moods);
            priceView = new FancyPriceView(activity);
            priceView.setVisibility(View.GONE);
            ratingSummary.addView(priceView);
            priceNote = new TextView(activity);
            // A market median shows this note; a user median replaces it (WineDetailObserver).
            priceNote.setText(soltator.web.app.R.string.based_on_prices_from_online_shops);
            priceNote.setVisibility(View.GONE);
            ratingSummary.addView(priceNote);
            campaignContainer = new FrameLayout(activity);
            ratingSummary.addView(campaignContainer);
            // The rating area heads the list (initViews), so it scrolls away with the page under the pinned toolbar.
            ratingSummary.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            coordinatorLayout.addView(appBarLayout, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            recyclerView = new RecyclerView(activity);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            CoordinatorLayout.LayoutParams listParams = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            coordinatorLayout.addView(recyclerView, listParams);

            bottomNavigation = new FrameLayout(activity);
            CoordinatorLayout.LayoutParams bottomParams = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomParams.gravity = Gravity.BOTTOM;
            coordinatorLayout.addView(bottomNavigation, bottomParams);
            fab = new FloatingActionButton(activity);
            fab.setId(soltator.web.app.R.id.fab);
            // Nothing on this page gives the fab an icon, a click or shows it (AppBarClickListener only hides it), so it starts gone.
            fab.setVisibility(View.GONE);
            fabContainer = new FrameLayout(activity);
            fabContainer.addView(fab);
            // The flurp fab beside the fab, gone as in the wine layout; the buying alternative footer moves both above it.
            FloatingActionButton flurpFab = new FloatingActionButton(activity);
            flurpFab.setId(soltator.web.app.R.id.flurp_fab);
            flurpFab.setVisibility(View.GONE);
            fabContainer.addView(flurpFab);
            CoordinatorLayout.LayoutParams fabParams = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fabParams.gravity = Gravity.BOTTOM | Gravity.END;
            coordinatorLayout.addView(fabContainer, fabParams);

            buyingAlternativeFooter = viewbindings.ShopAlternativeBinding.inflate(
                    android.view.LayoutInflater.from(activity), coordinatorLayout, recyclerView);
            CoordinatorLayout.LayoutParams footerParams = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            footerParams.gravity = Gravity.BOTTOM;
            coordinatorLayout.addView(buyingAlternativeFooter.getRoot(), footerParams);
            // The list keeps the footer's height free below its last line, so that line scrolls up above the bar.
            recyclerView.setClipToPadding(false);
            buyingAlternativeFooter.getRoot().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                    recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), bottom - top));

            loadingOverlay = new FrameLayout(activity);
            loadingView = new ContentLoadingProgressBar(activity, null);
            loadingOverlay.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            coordinatorLayout.addView(loadingOverlay, new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
