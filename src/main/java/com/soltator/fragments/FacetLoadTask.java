/*
 * Asks the explore API for facet data that matches the fragment's current search, but leaves out
 * the fragment's own filter dimension. It then reports the chosen facet through the fragment's
 * callbacks and hands it to the fragment's list adapter. doInBackground reads the fragment's
 * searchFilters, filterType and explorerSearch, builds one argument per dimension, and picks the
 * facet for filterType from the response body. onPostExecute runs on the main thread, clears the
 * fragment's facetTask reference and refreshes the list when facets are visible. Any failure
 * produces a null facet, which goes down the same display path as a loaded one.
 */
package com.soltator.fragments;

import android.os.AsyncTask;
import android.view.View;

import com.soltator.helpers.ExploreApi;
import com.soltator.helpers.FacetUtils;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

import retrofit2.Response;
import app.useranalysis.FilterType;
import app.search3.SearchFilters;

import java.util.Collections;
import java.util.List;

/**
 * Loads the facet of the fragment's filter type from an explore search.
 */
public final class FacetLoadTask extends AsyncTask<Void, Void, Facet> {
    /**
     * The fragment whose fields supply the query and receive the result; it is read on the
     * background thread and written on the main thread.
     */
    private final FilterTypeFragment filterFragment;

    public FacetLoadTask(final FilterTypeFragment fragment) {
        this.filterFragment = fragment;
    }

    @Override
    protected Facet doInBackground(final Void... params) {
        final FilterTypeFragment fragment = filterFragment;
        try {
            final SoltatorGoRestInterface client = ApiClient.getService();
            final SearchFilters filters = fragment.searchFilters;
            // A dimension is sent empty when it is the one this fragment edits, so the request is
            // not narrowed by that dimension's own selections. For example, with filterType REGION
            // the region ids go out as an empty list while styles, grapes and the rest keep their
            // selected values. Type ids come from FacetUtils rather than from a getter on
            // explorerSearch.
            final List wine_style_ids = fragment.filterType != FilterType.STYLE
                    ? fragment.explorerSearch.getWine_style_ids()
                    : Collections.emptyList();

            final List region_ids = fragment.filterType != FilterType.REGION
                    ? fragment.explorerSearch.getRegion_ids()
                    : Collections.emptyList();

            final List type_ids = fragment.filterType != FilterType.TYPE
                    ? FacetUtils.wineTypeIds(fragment.explorerSearch)
                    : Collections.emptyList();

            final List country_codes = fragment.filterType != FilterType.COUNTRY
                    ? fragment.explorerSearch.getCountry_codes()
                    : Collections.emptyList();

            final List grape_ids = fragment.filterType != FilterType.GRAPE
                    ? fragment.explorerSearch.getGrape_ids()
                    : Collections.emptyList();

            final List food_pairing_ids = fragment.filterType != FilterType.PAIRING
                    ? fragment.explorerSearch.getFood_pairing_ids()
                    : Collections.emptyList();

            final List wine_years = fragment.filterType != FilterType.VINTAGE
                    ? fragment.explorerSearch.getWine_years()
                    : Collections.emptyList();

            // When SPECIAL is being edited, the three SPECIAL-guarded arguments are sent as null
            // rather than empty; bottle sizes are emptied only for BOTTLE_SIZE.
            final Response result = ExploreApi.explore(client, 0, 1, filters, wine_style_ids, region_ids, type_ids,
                    country_codes, grape_ids, food_pairing_ids, wine_years,
                    fragment.filterType != FilterType.SPECIAL ? fragment.explorerSearch.getWsa() : null,
                    fragment.filterType != FilterType.SPECIAL ? fragment.explorerSearch.getWsa_year() : null,
                    fragment.filterType != FilterType.SPECIAL ? fragment.explorerSearch.getNatural() : null,
                    fragment.filterType != FilterType.BOTTLE_SIZE
                            ? fragment.explorerSearch.getBottle_size_ids()
                            : Collections.emptyList(),
                    null);

            // A non-successful response falls through to the final return of null.
            if (result.isSuccessful()) {
                final Facet facet = FacetUtils.selectFacet(fragment.filterType, ((ExploreResult) result.body()).facets);

                // This has its own try so that a throwing callback never reaches the outer catch,
                // which would discard the facet.
                try {
                    fragment.callbacks.updateFacet(fragment.filterType, facet);
                } catch (Exception ignore) {
                    // the facet is still returned when the update fails
                }

                return facet;
            }
        } catch (Exception ignore) {
            // An exception from the request, the body cast or facet selection ends the task with a
            // null facet.
            return null;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Facet facet) {
        // All UI work is skipped once the fragment is detached; facetTask stays set in that case.
        if (filterFragment.isAdded()) {
            // Clearing the reference marks that no facet load is running.
            filterFragment.facetTask = null;

            if (filterFragment.facetsVisible) {
                // The adapter receives the facet, null included, only when it is a FilterAdapter.
                // The list is shown and the loading view hidden even when this adapter check
                // fails.
                if (filterFragment.recyclerView != null && filterFragment.recyclerView.getAdapter() instanceof FilterTypeFragment.FilterAdapter) {
                    FilterTypeFragment.FilterAdapter filterAdapter = (FilterTypeFragment.FilterAdapter) filterFragment.recyclerView.getAdapter();
                    filterAdapter.facet = facet;
                    filterAdapter.notifyDataSetChanged();
                }

                filterFragment.recyclerView.setVisibility(View.VISIBLE);
                filterFragment.loadingView.hide();
            }
        }
    }
}
