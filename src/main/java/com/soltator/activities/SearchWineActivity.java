/*
 * Runs a tabbed wine search: a search bar above a pager of fragments from SearchPagerAdapter, plus
 * three switcher icons for how results are presented. Each keystroke is stored per page in
 * searchQueries and handed to a 600 ms DebouncedAction that calls back through CallbackRouter.
 * Tabs and paging stay off while typing until resetSearch turns them back on. The activity
 * implements several host and callback interfaces, so the fragments can read the query, merchant
 * and icons and report loading, result counts and cellar changes back. With a merchant_id extra,
 * the merchant must exist in the local database or the screen finishes at once.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.e1_2;
import androidx.appcompat.widget.f1_2;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.lapism.searchview.SearchView;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment;
import com.soltator.fragments.BaseWineListFragment;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.SearchMyWineFragment;
import com.soltator.helpers.CollapseAnimation;
import com.soltator.helpers.DebouncedAction;
import com.soltator.helpers.ExpandAnimation;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.views.CustomViewPager;

import app.feed2.SearchPagerAdapter;
import jp.wasabeef.blurry.Blurry;
import app.callbacks5.VintageListCallbacks;
import database.DatabaseHelper;
import app.discovery.NoMatchesBinder;
import app.dispatch.DispatchRunnable2;
import app.analytics.AnalyticsTracker.AnalyticsEvent;
import experiments.SearchExperiment.CategoryConfig;
import app.callbacks2.FilterGuideDismissListener;
import app.callbacks2.SearchPageChangeListener;
import presentation.SearchHost;
import app.search3.SearchResultsAdapter.SectionType2;
import androidx.core.content.res.ResourcesCompat;
import app.callbacks4.SearchAllSoltatorFragment2;
import app.dispatch3.CallbackRouter;
import app.dispatch3.DeferredActionRunnable;
import app.dispatch3.ViewTaskRunnable;
import app.defaults.UserHelper;
import app.viewmodels.SoltatorApiViewModel;

import java.util.ArrayList;
import java.util.Objects;

import soltator.web.app.R;

public class SearchWineActivity extends BaseFragmentActivity implements SearchHost.Listener, SearchAllSoltatorFragment2.Host, SearchMyWineFragment.SearchWineHost, NoMatchesBinder.NoMatchesCallback, UpdateCellarBottomSheetDialogFragment.UpdateCellarListener, VintageListCallbacks {

    /**
     * Returned by getSelectedWines; resetLongPressedItems acts on it through a runnable posted 100
     * ms later.
     */
    public final ArrayList<View> longPressedItems = new ArrayList<>();
    public View progressContainer;
    /**
     * One query slot per pager page, indexed by pager.getCurrentItem(); a page index of 3 or more
     * would throw.
     */
    public final String[] searchQueries = new String[3];
    public TabLayout tabs;
    public CustomViewPager pager;

    public ImageView basicSwitcherView;
    public ImageView fullSwitcherView;
    public ImageView collapsedSwitcherView;

    public View presentationSwitcher;

    public SearchView.OnQueryTextListener queryListener;
    public ViewGroup rootGroup;
    public String lastSuggestionType;
    public DebouncedAction searchDebouncer;
    public SearchPagerAdapter fragmentAdapter;
    public SearchView searchView;
    public PopupWindow filterGuidePopup;
    public CategoryConfig searchVariant;
    /**
     * Cleared the first time showResultsList shows the filter guide, so the guide appears at most
     * once per activity.
     */
    public boolean showFilterGuide = true;
    public Merchant merchant;
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the main
     * thread.
     */
    public final Handler handler = new Handler();

    @Override
    public final void trackEvent(String query, String event) {
        // lastSuggestionType is later logged by updateResultCount.
        lastSuggestionType = event;
        searchView.setQuery("" + query);
    }

    @Override
    public final void showResultsList() {
        View parent = this.presentationSwitcher;
        parent.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int initialHeight = parent.getMeasuredHeight();
        // A height of 1 before the view becomes visible makes the expansion start from almost
        // nothing rather than flashing at full size.
        parent.getLayoutParams().height = 1;
        parent.setVisibility(View.VISIBLE);
        ExpandAnimation expandAnimation = new ExpandAnimation(parent, initialHeight);
        // The duration in ms equals the height in dp, e.g. 144 px at density 3 gives 48 ms.
        int expandDuration = (int) (initialHeight / parent.getContext().getResources().getDisplayMetrics().density);
        expandAnimation.setDuration(expandDuration);
        parent.startAnimation(expandAnimation);

        // The guide needs both conditions: the filter_guide_dismissed preference still false and
        // showFilterGuide still true.
        if (!preferences.getBoolean("filter_guide_dismissed", false) && showFilterGuide) {
            View filterGuideLayout = getLayoutInflater().inflate(R.layout.search_guide_layout, null);
            Drawable filterGuideBackground = filterGuideLayout.findViewById(R.id.search_filter_guide).getBackground();
            filterGuideBackground.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.grapevine_bright, getTheme()), PorterDuff.Mode.SRC_ATOP);
            // The popup is built once and reused; the transparent background together with outside
            // touchable lets it react to touches around it.
            if (filterGuidePopup == null) {
                filterGuidePopup = new PopupWindow(
                        filterGuideLayout,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                filterGuidePopup.setOutsideTouchable(true);
                filterGuidePopup.setTouchable(true);
                filterGuidePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                filterGuidePopup.setOnDismissListener(new FilterGuideDismissListener(this));
                filterGuidePopup.setTouchInterceptor(new com.stripe.android.stripecardscan.cardscan.b_2(this, 2));
            }
            if (basicSwitcherView != null) {
                // Posted 500 ms later on basicSwitcherView; when that icon is missing nothing is
                // posted, but showFilterGuide is still cleared.
                basicSwitcherView.postDelayed(new ViewTaskRunnable(this, 15), 500);
            }
            showFilterGuide = false;
        }
    }

    /** A newly selected page starts from an idle search: the tabs and paging work again until the next keystroke. */
    public final void resetSearch() {
        tabs.setEnabled(true);
        pager.setPagingEnabled(true);
    }

    public void animateBackAllListViewItems(View exceptItem) {
        resetLongPressedItems(exceptItem);
    }

    @Override
    public final void dismissFilterGuide() {
        if (this.filterGuidePopup != null) {
            this.filterGuidePopup.dismiss();
        }
    }

    @Override
    public final void showLoading() {
        View parent = this.presentationSwitcher;
        // The collapse starts from the last measured height and uses the same dp-as-milliseconds
        // duration as showResultsList.
        int initialHeight = parent.getMeasuredHeight();
        CollapseAnimation collapseAnimation = new CollapseAnimation(parent, initialHeight);
        int collapseDuration = (int) (initialHeight / parent.getContext().getResources().getDisplayMetrics().density);
        collapseAnimation.setDuration(collapseDuration);
        parent.startAnimation(collapseAnimation);
    }

    @Override
    public final int getItemCount() {
        return 0;
    }

    @Override
    public final void onItemRemoved(int position) {

    }

    @Override
    public final ArrayList getSelectedWines() {
        return this.longPressedItems;
    }

    @Override
    public final void onCellarUpdated(long wineId) {
        // Only positive ids refresh the list. Page 1 must hold a BaseWineListFragment, and any
        // exception, such as a wrong type or missing page, is swallowed so nothing refreshes.
        if (wineId > 0) {
            try {
                BaseWineListFragment base = (BaseWineListFragment) fragmentAdapter.getFragmentAt(1);
                base.refreshList();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public final void onClear() {
        searchView.setQuery("");
    }

    @Override
    public final ImageView getRegionIcon() {
        // The three icons map as region to basic, grape to collapsed and style to full.
        return basicSwitcherView;
    }

    @Override
    public final ImageView getGrapeIcon() {
        return collapsedSwitcherView;
    }

    @Override
    public final ImageView getStyleIcon() {
        return fullSwitcherView;
    }


    @Override
    public final void setLoading(boolean loading) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("merchant_id")) {
            long merchantId = getIntent().getLongExtra("merchant_id", 0L);
            merchant = DatabaseHelper.getMerchantDao2().load(merchantId);
            // An unknown merchant id finishes the activity and returns before setContentView, so
            // rootGroup and the views stay null; onResume checks rootGroup for this case.
            if (merchant == null) {
                this.supportFinishAfterTransition();
                return;
            }
        }
        if (merchant == null) {
            // The screen is logged only when no merchant was given.
            analyticsTracker.logScreen("Android - My Wines - Search");
        }

        // Every keystroke reschedules this action, so only text left unchanged for 600 ms reaches
        // the callback.
        searchDebouncer = new DebouncedAction(600L, new CallbackRouter(this));

        this.setContentView(R.layout.search_wines_layout);

        ViewModelHelper.getInstance();
        SoltatorApiViewModel apiViewModel = new ViewModelProvider(this).get(SoltatorApiViewModel.class);

        // The root of the content view, used by onResume to remove any blur.
        this.rootGroup = (ViewGroup) findViewById(android.R.id.content).getRootView();
        this.pager = (CustomViewPager) this.findViewById(R.id.pager);
        this.tabs = (TabLayout) this.findViewById(R.id.tabs);
        this.searchView = findViewById(R.id.searchView);

        this.searchVariant = CategoryConfig.VARIANT_B;

        final boolean marketFeatures;
        marketFeatures = UserHelper.hasMarketFeatures();

        // With market features the keyboard shows a done action, and submitting only logs the
        // query.
        if (marketFeatures) {
            final EditText input = searchView.findViewById(R.id.editText_input);
            if (input != null) {
                input.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
        }

        searchView.setShadow(false);
        searchView.setVoice(false);
        searchView.setVersion(1000);

        ((ImageView) searchView.findViewById(R.id.imageView_arrow_back)).setImageResource(R.drawable.icon_search);
        ((ImageView) searchView.findViewById(R.id.imageView_arrow_back)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        final ImageView clearButton = (ImageView) searchView.findViewById(R.id.imageView_clear);

        progressContainer = findViewById(R.id.progressBarContainer);
        searchView.postDelayed(new e1_2(this, 13), 250);


        queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.f();
                analyticsTracker.logEvent(AnalyticsEvent.SEARCH_QUERY_ACTION, "query", query);
                if (marketFeatures) {
                    // do nothing
                } else {
                    // Moving focus to parent_layout takes it off the search field. The debouncer
                    // is called with true here and with false for keystrokes.
                    findViewById(R.id.parent_layout).requestFocus();
                    searchDebouncer.scheduleCallback(query, true);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Objects.toString(pager.getAdapter());
                // Tabs and paging are disabled on each keystroke, so a query is tied to the page
                // it was typed on.
                tabs.setEnabled(false);
                pager.setPagingEnabled(false);
                int selectedPage = pager.getCurrentItem();
                searchQueries[selectedPage] = newText;

                // The clear button is visible only while the text is non-empty.
                clearButton.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(newText)) {
                    clearButton.setVisibility(View.VISIBLE);
                }
                searchDebouncer.scheduleCallback(newText, false);
                return true;
            }
        };
        searchView.post(new f1_2(this, 12));

        // The pager adapter receives the merchant, possibly null, and the fixed search variant.
        fragmentAdapter = new SearchPagerAdapter(getSupportFragmentManager(), this, merchant, searchVariant);
        pager.setAdapter(fragmentAdapter);
        pager.addOnPageChangeListener(new SearchPageChangeListener(this));
        tabs.setupWithViewPager(pager);
        // setupToolbar assigns presentationSwitcher and the switcher icons, which showResultsList,
        // showLoading and highlightFilter use later.
        setupToolbar();



    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (rootGroup != null) {
            // API 31 and up clears the render effect; older versions remove the blur through
            // Blurry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                rootGroup.setRenderEffect(null);
            } else {
                Blurry.delete(rootGroup);
            }
        }
    }


    @Override
    public final String getSearchQuery() {
        // Null when nothing has been typed on the current page.
        return this.searchQueries[pager.getCurrentItem()];
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Page 2 must hold a FindFriendsFragment; if the cast or call fails, the result is
            // dropped.
            FindFriendsFragment friendsFragment = (FindFriendsFragment) fragmentAdapter.getFragmentAt(2);
            friendsFragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {

        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        searchView.setText("");
    }

    public final void tintBackdropIcon(ImageView view) {
        view.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.smoke_backdrop, getTheme()), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public final void highlightFilter(final ImageView icon, final boolean sortOrder) {
        // All three icons are dimmed first, so only the chosen one keeps the bright tint.
        tintBackdropIcon(this.basicSwitcherView);
        tintBackdropIcon(this.collapsedSwitcherView);
        tintBackdropIcon(this.fullSwitcherView);

        icon.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.smoke, getTheme()), PorterDuff.Mode.SRC_ATOP);
        if (sortOrder) {
            SearchAllSoltatorFragment2 mediumFragment = null;
            // Cache slot 0 is cast to SearchAllSoltatorFragment. With an empty cache nothing is
            // applied.
            if (fragmentAdapter.fragmentCache.size() > 0) {
                mediumFragment = (SearchAllSoltatorFragment) fragmentAdapter.fragmentCache.get(0);
            }

            final SearchAllSoltatorFragment2 finalMedium = mediumFragment;
            if (finalMedium != null) {

                // The section comes from the tag setupToolbar put on each icon, so only those
                // three icons work here.
                SectionType2 section = (SectionType2) icon.getTag();
                // The section is applied on a post to the fragment's content view, not right away.
                finalMedium.binding.contentView.post(new DeferredActionRunnable(12, finalMedium, section));
            }
        }
    }

    public final void changePresentation(final ImageView style, final SectionType2 sectionType) {
        analyticsTracker.logEvent(AnalyticsEvent.SEARCH_BUTTON_CHANGE_VIEW, "Current view", sectionType);
        // The choice is stored under presentation_type as sectionType.toString().
        preferences.edit().putString("presentation_type", sectionType.toString()).apply();
        highlightFilter(style, true);
    }

    @Override
    public final void setupToolbar() {
        presentationSwitcher = findViewById(R.id.searchPresentationSwitcher);
        basicSwitcherView = presentationSwitcher.findViewById(R.id.searchPresentationSwitcherBasic);
        collapsedSwitcherView = presentationSwitcher.findViewById(R.id.searchPresentationSwitcherCollapsed);
        fullSwitcherView = presentationSwitcher.findViewById(R.id.searchPresentationSwitcherFull);

        // Each icon's tag is the SectionType2 that highlightFilter reads back.
        basicSwitcherView.setTag(SectionType2.BASIC);
        collapsedSwitcherView.setTag(SectionType2.COLLAPSED);
        fullSwitcherView.setTag(SectionType2.FULL);

        basicSwitcherView.setOnClickListener(new com.google.android.material.datepicker.p_2(this, 5));
        collapsedSwitcherView.setOnClickListener(new com.google.android.material.textfield.c_2(this, 8));
        fullSwitcherView.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, 10));
    }

    @Override
    public final void onLoadStarted() {

    }

    @Override
    public final void onTryNewSearch() {
        if (searchView != null) {
            searchView.setQuery("");
        }
    }

    @Override
    public final View getRootView2() {
        return this.progressContainer;
    }

    public final void refreshFindFriends(boolean isReload) {
        try {
            // Page 2 must be a FindFriendsFragment; any exception is swallowed.
            FindFriendsFragment base = (FindFriendsFragment) fragmentAdapter.getFragmentAt(2);
            base.loadFacebookFriends(isReload);
        } catch (Exception e) {

        }
    }

    @Override
    public void resetLongPressedItems(View exceptItem) {

        // exceptItem is passed to DispatchRunnable2, which runs 100 ms later on the main thread.
        handler.postDelayed(new DispatchRunnable2(12, this, exceptItem), 100);

    }

    @Override
    public final void updateResultCount(Integer results, Integer wordCount) {
        // The event carries the SEARCH_BUTTON_SEARCH occurrence count and lastSuggestionType,
        // which stays null until trackEvent has been called.
        Integer i = analyticsTracker.getOccurrences(AnalyticsEvent.SEARCH_BUTTON_SEARCH);
        analyticsTracker.logEvent(AnalyticsEvent.MY_WINES_BUTTON_SEARCH, "range", "Soltator", "results_shown", results, "words_in_search_string", wordCount, "Event occurences", i, "Suggestion Type", lastSuggestionType);
    }

    @Override
    public final Merchant getMerchant() {
        return merchant;
    }

    @Override
    public final void onLoadFinished() {

    }

    @Override
    public final String getNetworkName() {
        return null;
    }

    @Override
    public final SearchView getSearchView() {
        return searchView;
    }


    @Override
    public final void hideKeyboard() {

    }

}
