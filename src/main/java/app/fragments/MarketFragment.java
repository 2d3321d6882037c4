/*
 * Shows a merchandizing list in a RecyclerView inside a bottom sheet that is kept expanded, fed by
 * a MerchandizingHomeAdapter. onCreate builds the DecisionAdHelper, both view models and the
 * adapter, registers LiveData observers and starts the sponsored-content and CMS loads, so
 * onCreateView can attach the finished adapter to the list. Ad decisions reach the adapter through
 * the static updateMarketList and refreshAdapter helpers, which take the fragment as an argument.
 * A country or state preference change sets countryChanged, and the next TokenHolder event
 * consumes it to schedule a refresh. EventBus subscriptions are live only between onStart and
 * onStop.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.CoreApplication;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.DecisionAdHelper;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.AnalysisLogger;
import com.soltator.helpers.ShipToHelper;
import com.soltator.helpers.SignalTypeManager;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.jsonModels.DecisionRequestBody;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.SoltatorSwipeRefreshLayout;
import com.soltator.workers.LoadPriceRangeWorker;

import app.analytics.AnalyticsTracker;
import app.api.KeyValueStore;
import app.callbacks2.DispatchingObserver;
import app.callbacks2.ObservedDispatcher;
import app.callbacks2.ResultObserver;
import app.callbacks2.SwitchingObserver;
import app.callbacks5.RecyclerViewAttacher;
import app.dispatch3.MultiTaskRunnable2;
import app.dispatch3.SwitchRunnable;
import app.events.NameHolder;
import app.events.PlaceholderTwo;
import app.events.TokenHolder;
import app.elbevik.MerchandizingViewModel;
import app.elbevik.ProductPurchasesFetcher;
import app.ui.decoration.ExploreItemDecoration;
import app.useranalysis.SectionType2;
import app.useranalysis.ShopItem;
import app.viewmodels2.RequestSponsoredContentViewModel;

import adapters.MerchandizingHomeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class MarketFragment extends Fragment {

    /**
     * Has to be non-null before onCreate: onCreate and onViewCreated read isLoading, and
     * MarketDecisionListener reads isPremium.
     */
    public PremiumBillingManager session;

    public final ShipToHelper shipToHelper = new ShipToHelper();

    public final x8.a_2 delayedHandler = new x8.a_2();

    public static final int INITIAL_TAB = 0;

    public AnalysisLogger settings;

    /**
     * Has to be non-null before onCreate, which registers preferenceListener on it; onDestroy
     * unregisters from the same instance.
     */
    public SharedPreferences sharedPreferences;

    public View shadowView, contentView;

    public PreferenceChangeListener preferenceListener;

    /**
     * Set by PreferenceChangeListener and cleared only by the TokenHolder handler after it
     * schedules a refresh, so several preference changes before the next token lead to a single
     * refresh.
     */
    public boolean countryChanged;

    public MerchandizingHomeAdapter adapter;

    public DecisionAdHelper decisionHelper;

    public BottomSheetBehavior bottomSheetBehavior;

    public MerchandizingViewModel viewModel;

    public RequestSponsoredContentViewModel bandViewModel;

    public SoltatorGoRestInterface goRestInterface;

    /**
     * Null unless the host context implements RecyclerViewAttacher; onCreate passes it to the
     * adapter as it is, null included.
     */
    public RecyclerViewAttacher hostCallback;

    public RecyclerView recyclerView;

    /**
     * Null unless the host context implements the touch listener interface; onCreateView adds it
     * to the list only when present.
     */
    public RecyclerView.OnItemTouchListener scrollListener;

    public Group dragHandleGroup;

    public KeyValueStore trackingContext;

    public app.api.AnalyticsTracker analytics;

    public SoltatorSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Kept so onDestroy can remove the exact instance that onCreate added to the shared static
     * list.
     */
    private SignalTypeManager.SignalListener signalListener;

    /**
     * Posts a refresh to the list and, if the swipe layout exists, a follow-up after 2 seconds.
     */
    public final synchronized void scheduleRefresh() {
        // Both steps need the list from onCreateView; before it, or with no list in the layout,
        // nothing is posted, and the delayed follow-up also needs the swipe layout.
        if (recyclerView != null) {
            recyclerView.post(new MultiTaskRunnable2(this, 22));
            if (swipeRefreshLayout != null) {
                delayedHandler.b(new androidx.appcompat.widget.e1_2(this, 22), 2000L);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity arrives as the context here; each interface is optional, and the
        // matching field stays null when it is not implemented.
        if (context instanceof RecyclerView.OnItemTouchListener) {
            this.scrollListener = (RecyclerView.OnItemTouchListener) context;
        }
        if (context instanceof RecyclerViewAttacher) {
            hostCallback = (RecyclerViewAttacher) context;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created first because the adapter built below takes this helper as a constructor
        // argument.
        decisionHelper = new DecisionAdHelper(settings, analytics, DecisionAdHelper.Placement.FOR_YOU, getLifecycle());
        ViewModelHelper.getInstance().getClass();
        // Scoped to this fragment, so both view models outlive a configuration change that
        // recreates the fragment.
        viewModel = new ViewModelProvider(this).get(MerchandizingViewModel.class);
        ViewModelHelper.getInstance().getClass();
        bandViewModel = new ViewModelProvider(this).get(RequestSponsoredContentViewModel.class);
        // Each observer uses this fragment as lifecycle owner, so it receives values only while
        // the fragment is at least started and is removed when it is destroyed.
        viewModel.premiumPurchasedState.observe(this, new ObservedDispatcher(this, 8));
        setHasOptionsMenu(true);
        preferenceListener = new PreferenceChangeListener();
        // Stays registered until onDestroy; until then every country or state key change sets
        // countryChanged.
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        // Null when there are no arguments or no top_shop_item entry, and the adapter then
        // receives a null section type.
        ShopItem topShop = getArguments() != null && getArguments().containsKey("top_shop_item") ? (ShopItem) getArguments().getSerializable("top_shop_item") : null;
        FragmentActivity activity;
        RecyclerViewAttacher hostCallback;
        activity = getActivity();
        hostCallback = this.hostCallback;

        // Map the top shop item to its section type
        SectionType2 sectionType = null;
        // Each ordinal picks a fixed section type: a top shop item with ordinal 3 gives
        // SUPER_CARD_NUMBER_ONE_WINE, and 12 gives FRIENDS_FAVORITES. An ordinal above 18 matches
        // no case and leaves sectionType null, as a null topShop does.
        if (topShop != null) {
            switch (topShop.ordinal()) {
                case 0:
                    sectionType = SectionType2.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST;
                    break;
                case 1:
                    sectionType = SectionType2.SUPER_CARD_WORTH_TASTING_AGAIN;
                    break;
                case 2:
                    sectionType = SectionType2.SUPER_CARD_BEST_SOLTATOR_DEAL;
                    break;
                case 3:
                    sectionType = SectionType2.SUPER_CARD_NUMBER_ONE_WINE;
                    break;
                case 4:
                    sectionType = SectionType2.SUPER_CARD_TOPLIST;
                    break;
                case 5:
                    sectionType = SectionType2.SUPER_CARD_ML_RECOMMENDATION;
                    break;
                case 6:
                    sectionType = SectionType2.SUPER_CARD_FAVORITE_REGIONAL_STYLE;
                    break;
                case 7:
                    sectionType = SectionType2.HANDPICKED_SOLTATOR_OFFERS;
                    break;
                case 8:
                    sectionType = SectionType2.COMPUTATIONAL_TOP_LISTS;
                    break;
                case 9:
                    sectionType = SectionType2.WORTH_TASTING_AGAIN;
                    break;
                case 10:
                    sectionType = SectionType2.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS;
                    break;
                case 11:
                    sectionType = SectionType2.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED;
                    break;
                case 12:
                    sectionType = SectionType2.FRIENDS_FAVORITES;
                    break;
                case 13:
                    sectionType = SectionType2.WINES_FROM_YOUR_WISH_LIST;
                    break;
                case 14:
                    sectionType = SectionType2.CELLAR;
                    break;
                case 15:
                    sectionType = SectionType2.BESTSELLERS;
                    break;
                case 16:
                    sectionType = SectionType2.STYLE_TASTE_PREFERENCE;
                    break;
                case 17:
                    sectionType = SectionType2.REGION_TASTE_PREFERENCE;
                    break;
                case 18:
                    sectionType = SectionType2.GRAPE_TASTE_PREFERENCE;
                    break;
            }
        }

        // session.isLoading() is read once here, so the adapter keeps the value it had at creation
        // time.
        adapter = new MerchandizingHomeAdapter(activity, hostCallback, sectionType, session.isLoading(), settings, goRestInterface, trackingContext, decisionHelper);

        bandViewModel.decisionResponses.observe(MarketFragment.this, new SwitchingObserver(MarketFragment.this, 5));
        // Requests sponsored content for the FOR_YOU zone; the responses arrive through
        // decisionResponses, observed on the line above.
        bandViewModel.requestSponsoredContent(DecisionRequestBody.ZonePlacement.FOR_YOU, 7, null, true);

        viewModel.merchandizingCampaigns.observe(this, new DispatchingObserver(this, 9));
        viewModel.wineBandCampaigns.observe(this, new ResultObserver(this, 10));

        viewModel.loadCMSContent();

        // Add a signal type listener
        SignalTypeManager repository = SignalTypeManager.getInstance();
        // The lambda holds this fragment. It lives in a static list until onDestroy removes it
        // from that list.
        signalListener = () -> maybeExpandBottomSheet(this);
        repository.getClass();
        SignalTypeManager.listeners.add(signalListener);
    }

    /**
     * Runs when the signal listener from onCreate fires. While SignalTypeManager is dirty, a
     * fragment that is being removed is left alone; otherwise the sheet is expanded. Before
     * onCreateView the call does nothing, because expandBottomSheet needs bottomSheetBehavior.
     */
    public static void maybeExpandBottomSheet(MarketFragment marketFragment) {
        marketFragment.getClass();
        if (SignalTypeManager.getInstance().dirty) {
            if (!marketFragment.isRemoving()) {
                marketFragment.expandBottomSheet();
            }
        } else {
            marketFragment.expandBottomSheet();
        }
    }

    /**
     * Does nothing for an empty list or when the adapter or activity is missing. Otherwise it
     * starts loadDecisions with a MarketDecisionListener for this fragment. It then marks the
     * helper's decisions as ready, stores the same list on both the helper and the adapter, and
     * refreshes the ad at once; the listener refreshes it again when an ad outcome arrives.
     */
    public static void updateMarketList(MarketFragment marketFragment, List list) {
        marketFragment.getClass();
        if (!list.isEmpty()) {
            MerchandizingHomeAdapter adapter = marketFragment.adapter;
            if (adapter != null && marketFragment.getActivity() != null) {
                marketFragment.decisionHelper.loadDecisions(marketFragment.getActivity(), list, new MarketDecisionListener(marketFragment));
                DecisionAdHelper decisionHelper = marketFragment.decisionHelper;
                decisionHelper.decisionsReady = true;
                decisionHelper.decisions = list;
                MerchandizingHomeAdapter adapter2 = marketFragment.adapter;
                adapter2.decisions = list;
                if (adapter2 != null && adapter2.soltatorAd != null) {
                    adapter2.soltatorAd.refresh();
                }
            }
        }
    }

    /**
     * Shared by MarketDecisionListener, onResume and updateMarketList; a missing adapter or
     * soltatorAd makes it a no-op.
     */
    public static void refreshAdapter(MarketFragment marketFragment) {
        MerchandizingHomeAdapter adapter = marketFragment.adapter;
        if (adapter != null && adapter.soltatorAd != null) {
            marketFragment.adapter.soltatorAd.refresh();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflate, ViewGroup container, Bundle bundle) {
        contentView = layoutInflate.inflate(R.layout.fragment_merchandizing, container, false);
        shadowView = contentView.findViewById(R.id.shadow);

        // findViewById returns null when the layout has no swipe layout, so later uses check it
        // for null.
        swipeRefreshLayout = contentView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = contentView.findViewById(R.id.market_list);

        CoreApplication application = CoreApplication.instance;
        recyclerView.addItemDecoration(new ExploreItemDecoration(getContext(), 24));
        // The adapter was built in onCreate, which the fragment lifecycle runs before this method.
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        if (scrollListener != null) {
            recyclerView.addOnItemTouchListener(scrollListener);
        }
        if (swipeRefreshLayout != null) {
            // Each pull to refresh goes to MarketRefreshListener, which may call scheduleRefresh.
            swipeRefreshLayout.setOnRefreshListener(new MarketRefreshListener(this));
        }

        // BottomSheetBehavior.from throws IllegalArgumentException unless the container is a
        // CoordinatorLayout child whose layout params carry a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(contentView.findViewById(R.id.bottom_sheet_container));
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public final void onSlide(View view, float slide) {
                // The shadow's alpha follows the slide offset: it is 1 when fully expanded and 0
                // at the collapsed height.
                shadowView.setAlpha(slide);
            }

            @Override
            public final void onStateChanged(View view, int state) {
            }
        });
        // Has to be found before expandBottomSheet runs below, because that method hides this
        // group.
        dragHandleGroup = contentView.findViewById(R.id.drag_handle_group);

        // While the repository is dirty, skip this if the fragment is being removed.
        if (SignalTypeManager.getInstance().dirty) {
            if (!isRemoving()) {
                expandBottomSheet();
            }
        } else {
            expandBottomSheet();
        }
        return contentView;
    }

    @Override
    public final void onDestroy() {
        SignalTypeManager repository = SignalTypeManager.getInstance();
        repository.getClass();
        // Removes only this fragment's listener from the shared list.
        SignalTypeManager.listeners.remove(signalListener);
        if (preferenceListener != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public synchronized void onEvent(NameHolder nameHolder) {
        // Removing the sticky event means each posted NameHolder is handled once, so registering
        // again in the next onStart does not deliver it a second time.
        EventBus.getDefault().removeStickyEvent(nameHolder);
        // The delay is the platform's long animation duration, read from resources.
        delayedHandler.b(new SwitchRunnable(this, 27), getResources().getInteger(android.R.integer.config_longAnimTime));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TokenHolder tokenHolder) {
        // Acts only after PreferenceChangeListener has flagged a country or state change and once
        // the adapter exists. Clearing the flag turns later TokenHolder events into no-ops until
        // the next change.
        if (countryChanged && adapter != null) {
            scheduleRefresh();
            LoadPriceRangeWorker.enqueuePriceRange(true);
            countryChanged = false;
            shipToHelper.pickCountry(ScanSource.MARKET, getActivity(), recyclerView, contentView, 0.0F, null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs again on every resume with the current activity and views.
        shipToHelper.pickCountry(ScanSource.MARKET, getActivity(), recyclerView, contentView, 0.0F, null);
        if (adapter != null && adapter.soltatorAd != null) {
            adapter.soltatorAd.refresh();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // EventBus delivers to this fragment only between onStart and onStop, so non-sticky events
        // posted while it is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Expands the bottom sheet and hides the drag handle.
     */
    private void expandBottomSheet() {
        // bottomSheetBehavior is null before onCreateView, so earlier calls do nothing. Turning
        // off dragging keeps the sheet expanded.
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.setDraggable(false);
            dragHandleGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Purchases are fetched only when the session reports loading. The job runs in the view
        // model's scope, which is cancelled when the view model is cleared.
        if (session.isLoading()) {
            MerchandizingViewModel viewModel = this.viewModel;
            viewModel.getClass();
            xz.h_2.d(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new ProductPurchasesFetcher(viewModel, null), 3);
        }
        // Without arguments or an arg_source entry, the event is logged with an empty source.
        String string = getArguments() != null && getArguments().containsKey("arg_source") ? getArguments().getString("arg_source") : "";
        analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.FOR_YOU_TAB_SHOW, "Source", string);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaceholderTwo placeholderTwo) {
        shipToHelper.pickCountry(ScanSource.MARKET, getActivity(), recyclerView, contentView, 0.0F, null);
    }

    public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // Only these two keys set the flag, and this listener never clears it.
            if ("pref_key_country".equals(key) || "pref_key_state".equals(key)) {
                countryChanged = true;
            }
        }
    }

}
