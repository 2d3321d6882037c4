/*
 * Drives the search results list as a sectioned adapter with items as the shared source.
 * setSection gives the chosen wine section a fresh copy of items and clears the other wine
 * delegates. sectionAt maps positions to category rows, an optional show-all row, the current
 * section and a loading footer at the very end. addDecisions splices ad decisions into items at
 * construction and for each page that addItems appends. setSection and addItems hold the adapter's
 * lock, which WineClickListener2 also takes before it rebuilds the COLLAPSED and FULL lists.
 */
package app.search3;

import androidx.appcompat.app.AppCompatActivity;

import adapters.AdapterItem;
import app.adapter.SectionedAdapter;
import app.api.AnalyticsTracker;
import app.api.KeyValueStore;
import vintagedialog.VintageDialog;
import app.search2.AlgoliaSearch;
import app.search2.DecisionItem;
import android.util.SparseArray;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineType;
import com.soltator.helpers.DecisionAdHelper;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.jsonModels.DecisionResponse;

import coroutines.CoroutineBuilders;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class SearchResultsAdapter extends SectionedAdapter implements ShowHideFooterAdapter.ShowHideListener {
	public String query;
	/**
	 * Master list of results and inserted ads; the section delegates are given copies or subsets
	 * of it.
	 */
	public final List<VintageDialog> items;
	public final boolean withCategories;

	public SectionType2 currentSection;

	public final DecisionAdHelper decisionSource;
	public final PremiumBillingManager preferences;
	public final KeyValueStore imageLoader;

	public LoadingFooterAdapter loadingDelegate;
	public SearchCategoryAdapter categoryDelegate;
	public ShowHideFooterAdapter showAllDelegate;
	public ExactMatchDelegate exactMatchDelegate;
	public final AnalyticsTracker analytics;

	public final AnalyticsTracker getTracker() {
		return analytics;
	}


	public List<WineType> wineTypes;
	public List<Country> countries;
	public List<Grape> grapes;
	public List<WineStyle> wineStyles;
	public List<Region> regions;

	public final ResultsCallback callback;
	/**
	 * Maps a wine's index in items to its id. WineClickListener2 fills it and each section change
	 * clears it.
	 */
	public final SparseArray<Long> selectedIds = new SparseArray<>();

	public SearchResultsAdapter(AppCompatActivity searchActivity, List<VintageDialog> items, String searchQuery, SectionType2 initialSectionType, boolean showExtras, ResultsCallback callback, boolean withCategories, AnalyticsTracker analytics, DecisionAdHelper decisionAdHelper, PremiumBillingManager preferences, KeyValueStore imageLoader) {
		this.items = items;
		this.query = searchQuery;
		this.callback = callback;
		this.withCategories = withCategories;
		this.analytics = analytics;
		this.decisionSource = decisionAdHelper;
		this.preferences = preferences;
		this.imageLoader = imageLoader;

		// Runs before any binder exists, so the copy setSection later hands out already contains
		// the ads.
		addDecisions(0);

		if (withCategories) {
			categoryDelegate = new SearchCategoryAdapter(this, callback, searchActivity, query);
			showAllDelegate = new ShowHideFooterAdapter(this, this);
			exactMatchDelegate = new ExactMatchDelegate(this,searchActivity);

			putBinder(SectionType2.CATEGORY, categoryDelegate);
			putBinder(SectionType2.SHOW_ALL_OR_HIDE, showAllDelegate);
			putBinder(SectionType2.EXACT_MATCH,exactMatchDelegate);
		}

		// The wine delegates start with an empty list; setSection below gives the initial section
		// its real copy.
		List<VintageDialog> listItems = Collections.emptyList();
		putBinder(SectionType2.BASIC, new BasicWineAdapter(this, searchActivity, listItems, query, showExtras, decisionAdHelper, preferences, imageLoader));
		putBinder(SectionType2.COLLAPSED, new CollapsedWineDelegate(this, searchActivity, listItems, query, showExtras, decisionAdHelper, preferences, imageLoader));
		putBinder(SectionType2.FULL, new FullWineAdapter(this, searchActivity, listItems, query, showExtras, decisionAdHelper, preferences, imageLoader));

		loadingDelegate = new LoadingFooterAdapter(this, searchActivity);
		putBinder(SectionType2.LOADING, loadingDelegate);

		// currentSection is still null here, so this call runs its body for any non-null type.
		setSection(initialSectionType, false);
	}

	@Override
	public Enum sectionOf(int ordinal) {
		// Relies on the declaration order of SectionType2, so reordering its constants changes the
		// mapping.
		return SectionType2.values()[ordinal];
	}

	@Override
	public Enum sectionAt(int position) {
		// Example: four category rows with overLimit set make positions 0 to 3 CATEGORY and 4
		// SHOW_ALL_OR_HIDE. Later positions belong to the current section, except the last one
		// while loading is set.
		if (withCategories && categoryDelegate != null) {
			if (position < categoryDelegate.getItemCount())
				return SectionType2.CATEGORY;
			else if (showAllDelegate != null && position == categoryDelegate.getItemCount() && categoryDelegate.overLimit)
				return SectionType2.SHOW_ALL_OR_HIDE;
		}
		return position == getItemCount()-1 && loadingDelegate.loading.get() ? SectionType2.LOADING : currentSection;
	}

	public final void addItems(List<VintageDialog> items) {
		synchronized(this) {
			loadingDelegate.setLoading(false);
			// Ad slots are checked only from the first new index, so earlier rows are not
			// revisited.
			int offset = this.items.size();
			this.items.addAll(items);
			addDecisions(offset);
			// force is needed because the section has not changed; it copies the grown items into
			// the active delegate and notifies.
			setSection(currentSection, true);
		}
	}

	public final void addDecisions(int offset) {
		List<DecisionResponse> ads = decisionSource.decisions;
		if (ads == null || ads.isEmpty())
			return;

		List<VintageDialog> list = this.items;
		if (list == null || list.isEmpty())
			return;

		// Once this many ads are placed, later slots stay plain results.
		int maxAdIndex = ads.size();

		// one decision after the first result and then after every sixth one
		for (int i = offset; i < list.size(); i++) {
			// Example with ten results and two ads: i = 1 is slot 0, so ad 0 is inserted at 1; the
			// list grows, i = 7 is slot 1, so ad 1 goes in at 7; at i = 13, slot 2 is past the
			// ads. Position 0 never qualifies because -1 % 6 is -1 in Java.
			int decisionIndex = i - 1;
			// The decision check keeps an ad from being placed on an existing ad item.
			if (decisionIndex % 6 == 0 && list.get(i).getDecision() == null) {
				decisionIndex /= 6;
				if (decisionIndex < maxAdIndex) {
					DecisionResponse ad = ads.get(decisionIndex);
					int page = AlgoliaSearch.DEFAULT_PAGE;
					// Ad ids count down from Long.MAX_VALUE by slot number, so each ad gets a
					// distinct id.
					list.add(i, new DecisionItem(Long.MAX_VALUE - decisionIndex, ad));
				}
			}
		}
	}

	public final void setCollapsedTimestamp(long timestamp) {
		for (AdapterItem item : (Collection<AdapterItem>) binders.values()) {
			if (item instanceof CollapsedWineDelegate) {
				((CollapsedWineDelegate) item).timestamp = timestamp;
			}
		}
	}

	public final void updateFilters(boolean newSearch, String query, List<WineType> wineTypes, List<Grape> grapes, List<WineStyle> wineStyles, List<Country> countries, List<Region> regions) {
		// Only the adapter's query changes here; the wine delegates pick it up on the next
		// setSection.
		this.query = query;
		this.wineTypes = wineTypes;
		this.countries = countries;
		this.grapes = grapes;
		this.wineStyles = wineStyles;
		this.regions = regions;
		if (categoryDelegate != null) {
			// cancel a still running category rebuild before starting a new one
			Job job = categoryDelegate.job;
			if (job != null) {
				// A finished job is left alone; only an active one is cancelled.
				if (!JobKt.isActive(job))
					job = null;
				if (job != null)
					JobKt.cancel(job, null);
			}
			// Rebuilds the categories on the default dispatcher and stores the job so that the
			// next call can cancel it.
			categoryDelegate.job = CoroutineBuilders.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), null, null, new CategoryRebuildTask(categoryDelegate, query, wineTypes, grapes, wineStyles, countries, regions, newSearch, null), 3);
		}

	}

	public final void setSection(SectionType2 type, boolean force) {
		synchronized (this) {
			// Without force, choosing the section already shown does nothing.
			if (currentSection != type || force) {
				int beforeSize = getItemCount();
				currentSection = type;
				for (SectionType2 key : (Set<SectionType2>) binders.keySet()) {
					// Every wine delegate gets the current query, but only the chosen one keeps a
					// list; the others are cleared under their own lock, which getItem also takes.
					if (binders.get(key) instanceof CollapsedWineDelegate) {
						((CollapsedWineDelegate) binders.get(key)).query = query;
						if (!key.equals(type)) {
							CollapsedWineDelegate delegate = (CollapsedWineDelegate) binders.get(key);
							synchronized (delegate) {
								delegate.wines.clear();
							}
						}
					}
				}
				// Selections hold indexes from the old arrangement, so every section change drops
				// them.
				selectedIds.clear();
				// getBinder(type) must be a CollapsedWineDelegate, or the cast on the next line
				// throws ClassCastException.
				List<VintageDialog> list = new ArrayList<>(items);
				((CollapsedWineDelegate) getBinder(type)).wines = list;
				int afterSize = getItemCount();
				// When the count shrank, the tail rows are announced as removed before the
				// remaining range is refreshed.
				if (beforeSize > afterSize)
					notifyItemRangeRemoved(afterSize, beforeSize - afterSize);
				notifyItemRangeChanged(0, getItemCount());
			}
		}
	}

	public static interface ResultsCallback {
	}

	public enum SectionType2 {
		BASIC,
		COLLAPSED,
		FULL,
		LOADING,
		CATEGORY,
		SHOW_ALL_OR_HIDE,
		EXACT_MATCH
	}
}
