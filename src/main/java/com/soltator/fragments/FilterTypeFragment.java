package com.soltator.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.helpers.ExploreApi;
import com.soltator.restmanager.vivinomodels.Facet;

import java.util.ArrayList;
import java.util.List;

import app.callbacks4.FilterFacetClickListener;
import app.callbacks4.FilterItemClickListener;
import app.callbacks4.FilterSelectCallbacks;
import app.search3.SearchFilters;
import app.useranalysis.FilterType;
import soltator.web.app.R;

/**
 * One tab of the filter screen: the choices of one filter type (countries, grapes, styles ...) as
 * a list of search field, group headers, chips and show-all rows. Tapping a chip adds or removes it
 * in the shared WineExplorerSearch; the facet counts beside the chips are loaded in the background
 * for the search as it is without this type's own selections.
 */
public class FilterTypeFragment extends Fragment {

    public FilterType filterType;
    /** The explore request the filter screen was opened for ("explore request model"). */
    public SearchFilters searchFilters;
    /** The search as it was when the facets were last requested. */
    public WineExplorerSearch explorerSearch;
    public FilterSelectCallbacks callbacks;

    public RecyclerView recyclerView;
    public ContentLoadingProgressBar loadingView;
    public AsyncTask<Void, Void, Facet> facetTask;

    /** True while the list waits for, or shows, facet counts. */
    public boolean facetsVisible;
    /** Set when the list was replaced by a show-all list, so back shows the short one again. */
    public boolean hasChanges;
    /** Cleared when the search changes or the tab is selected, so the facets load again. */
    public boolean resultsLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FilterSelectCallbacks) {
            callbacks = (FilterSelectCallbacks) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("filter_type")) {
                filterType = (FilterType) arguments.getSerializable("filter_type");
            }
            searchFilters = (SearchFilters) arguments.getSerializable("explore request model");
        }
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (facetTask != null) {
            facetTask.cancel(true);
            facetTask = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_type_fragment, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        loadingView = view.findViewById(R.id.loading);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        if (callbacks != null && filterType != null) {
            recyclerView.setAdapter(new FilterAdapter(callbacks.getFilterItems(filterType), callbacks.getFacet(filterType, true), isMultiSelect(filterType)));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callbacks != null && callbacks.handleFilterType(this)) {
            loadFacetResults();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(ExploreApi.SearchUpdatedEvent event) {
        onSearchChanged();
    }

    /**
     * The search changed elsewhere (another tab, a chip): the facet counts are stale. Only the
     * shown tab reloads them; the others reload when they are selected.
     */
    public void onSearchChanged() {
        resultsLoaded = false;
        if (callbacks != null && callbacks.handleFilterType(this)) {
            loadFacetResults();
        } else if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /** Starts FacetLoadTask for the current search, once per change of the search. */
    public void loadFacetResults() {
        if (!isAdded() || callbacks == null || resultsLoaded || recyclerView == null) {
            return;
        }
        explorerSearch = callbacks.getWineExplorerSearch();
        if (explorerSearch == null) {
            return;
        }
        resultsLoaded = true;
        if (facetTask != null) {
            facetTask.cancel(true);
        }
        facetsVisible = true;
        recyclerView.setVisibility(View.INVISIBLE);
        loadingView.show();
        facetTask = new FacetLoadTask(this).execute();
    }

    /** Types of which one value at most can be chosen. */
    private static boolean isMultiSelect(FilterType filterType) {
        return filterType != FilterType.BOTTLE_SIZE;
    }

    /**
     * Whether the shown facet counts any wines for the item. Without a facet nothing is known,
     * which counts as having results.
     */
    public static boolean hasFacetResults(FilterTypeFragment fragment, FilterSelectActivity.FilterItem item) {
        if (fragment.recyclerView == null || !(fragment.recyclerView.getAdapter() instanceof FilterAdapter)) {
            return true;
        }
        Facet facet = ((FilterAdapter) fragment.recyclerView.getAdapter()).facet;
        if (facet == null || facet.ids == null || facet.results == null) {
            return true;
        }
        Integer count = facetCount(facet, item);
        return count != null && count > 0;
    }

    private static Integer facetCount(Facet facet, FilterSelectActivity.FilterItem item) {
        String key = facetKey(item);
        if (key == null) {
            return null;
        }
        for (int i = 0; i < facet.ids.size() && i < facet.results.size(); i++) {
            if (key.equals(String.valueOf(facet.ids.get(i)))) {
                Object result = facet.results.get(i);
                return result instanceof Number ? ((Number) result).intValue() : null;
            }
        }
        return 0;
    }

    /** The id a facet uses for the item's value: a country code, a year or an entity id. */
    private static String facetKey(FilterSelectActivity.FilterItem item) {
        Object value = item.value;
        if (value instanceof Country) {
            return ((Country) value).getCode();
        } else if (value instanceof Grape) {
            return String.valueOf(((Grape) value).getId());
        } else if (value instanceof WineStyle) {
            return String.valueOf(((WineStyle) value).getId());
        } else if (value instanceof Region) {
            return String.valueOf(((Region) value).getId());
        } else if (value instanceof Volume) {
            return String.valueOf(((Volume) value).getId());
        } else if (value instanceof Food) {
            return String.valueOf(((Food) value).getId());
        } else if (value instanceof WineType) {
            return String.valueOf(((WineType) value).number());
        } else if (value instanceof Integer) {
            return String.valueOf(value);
        }
        return null;
    }

    /**
     * The rows of one filter type. Rows are FilterItems; their layoutRes is the view type.
     */
    public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
        public final FilterTypeFragment fragment = FilterTypeFragment.this;
        public final List<FilterSelectActivity.FilterItem> items;
        public Facet facet;
        public final boolean multiSelect;

        public FilterAdapter(List items, Facet facet, boolean multiSelect) {
            this.items = items != null ? new ArrayList<>(items) : new ArrayList<>();
            this.facet = facet;
            this.multiSelect = multiSelect;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).layoutRes;
        }

        @NonNull
        @Override
        public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return viewType == R.layout.filter_chip_item ? new ViewHolder(view) : new FilterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
            FilterSelectActivity.FilterItem item = items.get(position);
            // A rebound search row drops its earlier watcher first, so setting its text here runs
            // no search in the middle of the list's layout.
            if (holder.searchWatcher != null) {
                holder.label.removeTextChangedListener(holder.searchWatcher);
            }
            if (holder.label != null) {
                holder.label.setText(item.label);
            }
            if (item.layoutRes == R.layout.filter_search_item) {
                EditText searchField = (EditText) holder.label;
                searchField.setText(null);
                searchField.setHint(item.label);
                holder.clearIcon.setVisibility(View.GONE);
                holder.clearIcon.setOnClickListener(v -> searchField.setText(null));
                holder.searchWatcher = new FilterTextWatcher(this, holder, item);
                searchField.addTextChangedListener(holder.searchWatcher);
            } else if (item.layoutRes == R.layout.filter_show_all_item) {
                holder.itemView.setOnClickListener(new FilterFacetClickListener(position, item, this));
            } else if (holder instanceof ViewHolder) {
                ViewHolder chip = (ViewHolder) holder;
                chip.itemView.setActivated(isSelected(item));
                if (chip.icon != null) {
                    if (item.vectorIcon != null) {
                        chip.icon.setImageResource(item.vectorIcon);
                        chip.icon.setVisibility(View.VISIBLE);
                    } else if (item.drawable != null) {
                        chip.icon.setImageDrawable(item.drawable);
                        chip.icon.setVisibility(View.VISIBLE);
                    } else {
                        chip.icon.setVisibility(View.GONE);
                    }
                }
                Integer count = facet != null && facet.ids != null && facet.results != null ? facetCount(facet, item) : null;
                if (chip.count != null) {
                    chip.count.setText(count != null ? String.valueOf(count) : null);
                    chip.count.setVisibility(count != null ? View.VISIBLE : View.GONE);
                }
                chip.itemView.setOnClickListener(new FilterItemClickListener(this, chip, item, position, item.filterType));
            }
        }

        /**
         * Where the item's value stands, or would be added, in its type's selection: 0 means it
         * is, or would become, the only choice of that type.
         */
        public int indexOfFilter(FilterSelectActivity.FilterItem item) {
            List selection = selectionOf(item.filterType);
            if (selection == null) {
                return 0;
            }
            int index = selection.indexOf(selectionValue(item));
            return index >= 0 ? index : selection.size();
        }

        /** Adds the item's value to the search, or removes it when chosen already. */
        public void selectFilter(int position, FilterSelectActivity.FilterItem item, FilterType type) {
            WineExplorerSearch search = callbacks != null ? callbacks.getWineExplorerSearch() : null;
            Object value = selectionValue(item);
            if (search == null || value == null) {
                return;
            }
            List selection = selectionOf(type);
            ArrayList updated = selection != null ? new ArrayList(selection) : new ArrayList();
            if (updated.contains(value)) {
                updated.remove(value);
            } else {
                if (!multiSelect) {
                    updated.clear();
                }
                updated.add(value);
            }
            setSelection(search, type, updated);
            if (multiSelect) {
                notifyItemChanged(position);
            } else {
                notifyDataSetChanged();
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(new ExploreApi.SearchUpdatedEvent(search));
        }

        private boolean isSelected(FilterSelectActivity.FilterItem item) {
            List selection = selectionOf(item.filterType);
            Object value = selectionValue(item);
            return selection != null && value != null && selection.contains(value);
        }

        private List selectionOf(FilterType type) {
            WineExplorerSearch search = callbacks != null ? callbacks.getWineExplorerSearch() : null;
            if (search == null || type == null) {
                return null;
            }
            switch (type) {
                case TYPE:
                    return search.getWine_types();
                case COUNTRY:
                    return search.getCountry_codes();
                case GRAPE:
                    return search.getGrape_ids();
                case STYLE:
                    return search.getWine_style_ids();
                case REGION:
                    return search.getRegion_ids();
                case BOTTLE_SIZE:
                    return search.getBottle_size_ids();
                case VINTAGE:
                    return search.getWine_years();
                case PAIRING:
                    return search.getFood_pairing_ids();
                default:
                    return null;
            }
        }

        private void setSelection(WineExplorerSearch search, FilterType type, ArrayList values) {
            switch (type) {
                case TYPE:
                    search.setWine_types(values);
                    break;
                case COUNTRY:
                    search.setCountry_codes(values);
                    break;
                case GRAPE:
                    search.setGrape_ids(values);
                    break;
                case STYLE:
                    search.setWine_style_ids(values);
                    break;
                case REGION:
                    search.setRegion_ids(values);
                    break;
                case BOTTLE_SIZE:
                    search.setBottle_size_ids(values);
                    break;
                case VINTAGE:
                    search.setWine_years(values);
                    break;
                case PAIRING:
                    search.setFood_pairing_ids(values);
                    break;
                default:
                    break;
            }
        }

        /** The value the search stores for the item: a code, a year or an id. */
        private Object selectionValue(FilterSelectActivity.FilterItem item) {
            Object value = item.value;
            if (value instanceof WineType) {
                return value;
            } else if (value instanceof Country) {
                return ((Country) value).getCode();
            } else if (value instanceof Integer) {
                return ((Integer) value).longValue();
            }
            String key = facetKey(item);
            return key != null ? Long.valueOf(key) : null;
        }

        /** A row of the list; for the search row, label is the search field. */
        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public final TextView label;
            public final View clearIcon;
            /** The search row's watcher, while the row is bound. */
            public FilterTextWatcher searchWatcher;

            public FilterViewHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.title);
                clearIcon = itemView.findViewById(R.id.clear_icon);
            }
        }

        /** A chip row, with its icon and facet count. */
        public final class ViewHolder extends FilterViewHolder {
            public final ImageView icon;
            public final TextView count;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                count = itemView.findViewById(R.id.count);
            }
        }
    }
}
