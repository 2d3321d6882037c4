/*
 * Shows a searchable list of states for one country. onCreate reads the country code and optional
 * extras from the intent, and finishes if the code is empty. It then requests the country's
 * address format and keeps the entries of its state field, narrowed by the optional state filters.
 * filterStates puts either all kept entries or the ones matching a search term into the inner
 * adapter. The search view in the options menu calls it on each query change and each submit. Each
 * entry is a map from state code to display name, and row clicks go to a PositionClickListener
 * built with action 0.
 */
package app.callbacks2;

import android.app.SearchManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.api.KeyValueStore;

import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.ShipToHelper;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import soltator.web.app.R;

public class SelectShippingDestinationActivity2 extends BaseGooglePayActivity {

    public RecyclerView recyclerView;
    /**
     * Returned by getItemView, so it is null until onCreate has looked it up.
     */
    public View progressBarContainer;

    /**
     * Not assigned in this class, so it must be non-null by the time onCreate calls
     * getAddressFormat.
     */
    public SoltatorGoRestInterface restInterface;
    /**
     * Set in onCreateOptionsMenu; the query listener uses it to clear focus after a submit.
     */
    public SearchView searchView;

    /**
     * Optional values copied from the intent extras; each stays null when its key is absent.
     */
    public ScanSource fromScreen;
    public QuantityPickerBottomSheetDialogFragment2.CheckoutArgs argModel;
    public String source;

    /**
     * Required. onCreate finishes the screen when this is still null or empty after the extras are
     * read.
     */
    public String countryCode;

    public KeyValueStore shippingHelper;
    public boolean isLoaded;
    /**
     * When non-null, the loaded entries are narrowed to the ones ShipToHelper.filterFieldEntries
     * matches. An empty match leaves no entries at all.
     */
    public List<String> stateFilters;
    /**
     * Stays false unless the ARG_FROM_PILL extra is present.
     */
    public boolean fromPill;
    /**
     * Boxed, so it stays null when the cart id extra is absent and never defaults to 0.
     */
    public Long shoppingCartId;
    /**
     * The full list that searches filter from. It is null until the response arrives, and also
     * when the filters match nothing; while it is null, filterStates does nothing.
     */
    public ArrayList<HashMap<String, String>> stateEntries;
    /**
     * Holds the last successful address format body, kept after the request completes.
     */
    public AddressFormat addressFormat2;

    /** A picked state is being sent: the progress shows until the request's callback hides it. */
    public final void loadStates() {
        showProgress();
    }

    /**
     * Refills the adapter with either all entries or the entries matching searchTerm, then
     * refreshes the list. The full-list case hands over stateEntries itself, not a copy.
     */
    public final void filterStates(String searchTerm) {

        // Queries typed before the response arrives are dropped, not queued.
        if (stateEntries == null) {
            return;
        }

        ShippingStateAdapter adapter = (ShippingStateAdapter) recyclerView.getAdapter();

        // A null or empty term restores the full list. This swap is posted to the RecyclerView's
        // message queue rather than applied inside this call.
        if (TextUtils.isEmpty(searchTerm)) {
            recyclerView.post(() -> {
ShippingStateAdapter adapt = adapter;
                adapt.items = stateEntries;
                adapt.notifyDataSetChanged();
            });
        } else {

            // A fresh list each time, so every search starts from stateEntries and never from an
            // earlier search's result.
            ArrayList<HashMap<String, String>> results = new ArrayList();
            for (HashMap<String, String> item : stateEntries) {
                // only the first key of each entry is matched
                Iterator<String> keys = item.keySet().iterator();
                if (keys.hasNext()) {
                    String key = keys.next();
                    // The code must equal the lower-cased term exactly, because the key itself is
                    // not lower-cased. The name is lower-cased too and checked as a substring.
                    // Example: "Col" matches Colorado by name, while "ny" matches New York only if
                    // its key is stored as "ny".
                    if (key.equals(searchTerm.toLowerCase(Locale.getDefault())) || item.get(key).toLowerCase(Locale.getDefault()).contains(searchTerm.toLowerCase(Locale.getDefault()))) {
                        results.add(item);
                    }
                }
            }

            // This branch updates the adapter directly, unlike the posted show-all branch.
            adapter.items = results;
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Reads the extras and stops early without a country code. Otherwise it tracks the screen
     * event, attaches an empty adapter, shows progress and starts the address-format request.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shipping_destination);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        // Each extra is read only when its key is present, so absent keys leave fields at their
        // defaults. A serializable of another type makes the cast throw.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if(extras.containsKey("countryCode")) {
                countryCode = extras.getString("countryCode");
            }

            if(extras.containsKey("FROM_SCREEN")){
                fromScreen = (ScanSource)extras.getSerializable("FROM_SCREEN");
            }
            if (extras.containsKey("arg_model")){
                argModel = (QuantityPickerBottomSheetDialogFragment2.CheckoutArgs)extras.getSerializable("arg_model");
            }
            if(extras.containsKey("source")) {
                source = extras.getString("source");
            }
            if (extras.containsKey("ARG_FROM_PILL")){
                fromPill = extras.getBoolean("ARG_FROM_PILL");
            }
            if (extras.containsKey("ARG_SHOPPING_CART_ID")) {
                shoppingCartId =  extras.getLong("ARG_SHOPPING_CART_ID");
            }
            if (extras.containsKey("ARG_STATE_FILTERS")){
                stateFilters = (List<String>) extras.getSerializable("ARG_STATE_FILTERS");
            }
        }

        // Returning here skips tracking, list setup and the request, so nothing below runs without
        // a country code.
        if(TextUtils.isEmpty(countryCode)) {
            supportFinishAfterTransition();
            return;
        }

        // source may be null here when the extra was not sent.
        analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.STATE_CODE_REQUEST_SHOW, "Source", source);

        recyclerView = findViewById(R.id.recycler_view);
        // The new adapter has null items, so it reports zero rows until filterStates fills it.
        ShippingStateAdapter adapter = new ShippingStateAdapter();
        recyclerView.setAdapter(adapter);

        progressBarContainer = findViewById(R.id.progress_bar_container);
        // The progress stays visible until one of the two callbacks below hides it.
        showProgress();
        restInterface
                .getAddressFormat(countryCode)
                .enqueue(new retrofit2.Callback<AddressFormat>() {

                    @Override
                    public final void onResponse(retrofit2.Call<AddressFormat> call, retrofit2.Response<AddressFormat> response) {
                        // Hidden first, so the progress also goes away for unsuccessful responses
                        // and for bodies without a state list.
                        hideProgress();
                        if (response.isSuccessful()) {
                            addressFormat2 = response.body();
                            // Only a state field with a non-null entry list fills stateEntries.
                            // Any missing link leaves it null and the list empty.
                            if(addressFormat2 != null && addressFormat2.fields != null && addressFormat2.fields.containsKey("state")) {
                                Field field = addressFormat2.fields.get("state");
                                if (field != null && field.list != null && field.list.entries != null) {
                                    stateEntries = field.list.entries;
                                    // Example: if filterFieldEntries returns an empty list,
                                    // stateEntries becomes null and the screen shows no rows.
                                    // Otherwise, ListFilterPredicate keeps the matching entries.
                                    if(stateFilters != null) {
                                        List<String> filters = ShipToHelper.filterFieldEntries(field, stateFilters);
                                        if(filters == null || filters.isEmpty()) {
                                            stateEntries = null;
                                        } else {

                                            // Collects into a new ArrayList, so stateEntries no
                                            // longer shares field.list.entries.
                                            stateEntries = (ArrayList<HashMap<String, String>>) field.list.entries.stream().filter(new ListFilterPredicate(filters, 0))
                                                    .collect(Collectors.toCollection(ArrayList<HashMap<String, String>>::new));
                                         }
                                    }

                                    // A null term takes the show-all branch, which posts the full
                                    // entry list to the adapter.
                                    filterStates(null);

                                }
                            }
                        }

                    }

                    @Override
                    public final void onFailure(retrofit2.Call<AddressFormat> call, Throwable t) {
                        // On failure only the progress is hidden; stateEntries stays null and the
                        // list stays empty.
                        hideProgress();
                    }
                });

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.select_shipping_destination, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        // Stored in the field so that the submit handler below can clear its focus.
        searchView = (SearchView) menu.findItem(R.id.search_action).getActionView();
        searchView.setQueryHint(getString(R.string.your_shipping_destination));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Keeps the search field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String searchTerm) {
                filterStates(searchTerm);
                searchView.clearFocus();
                // Returning true marks the submit as handled, so the SearchView does not run its
                // default search action.
                return true;
            }

            public boolean onQueryTextChange(final String searchTerm) {
                filterStates(searchTerm);
                return true;
            }
        });

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // This is the Up arrow enabled in onCreate; it finishes the screen and runs any exit
            // transition.
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows one row per state map, with code and name. Row clicks go to a PositionClickListener
     * that holds this adapter and the row's holder.
     */
    public final class ShippingStateAdapter extends RecyclerView.Adapter {

        /**
         * Set by filterStates; null means zero rows.
         */
        public ArrayList<HashMap<String, String>> items;

        /** The screen this list belongs to. */
        public final SelectShippingDestinationActivity2 getActivity() {
            return SelectShippingDestinationActivity2.this;
        }

        @Override
        public final int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final StateViewHolder viewHolder = (StateViewHolder) holder;
            Map<String, String> item = items.get(position);
            // Each entry is expected to hold one pair. If it holds more, the pair iterated last
            // stays on screen.
            for (String key : item.keySet()) {
                viewHolder.stateCode.setText(key);
                viewHolder.stateName.setText(item.get(key));
            }
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int position) {
            // Inflated with attachToRoot false, since the RecyclerView attaches each row itself.
            RecyclerView.ViewHolder vh = new StateViewHolder(LayoutInflater.from(SelectShippingDestinationActivity2.this).inflate(R.layout.select_shipping_destination_row_item, parent, false));
            // The listener is created once per holder, not per bind, and keeps the holder itself,
            // so recycled rows reuse it.
            vh.itemView.setOnClickListener(new PositionClickListener(0, this, vh));
            return vh;
        }

        /**
         * Caches the code and name text views of one row.
         */
        public final class StateViewHolder extends RecyclerView.ViewHolder {

            public final TextView stateCode;
            public final TextView stateName;

            public StateViewHolder(@NonNull View itemView) {
                super(itemView);
                stateCode = itemView.findViewById(R.id.state_code);
                stateName = itemView.findViewById(R.id.state_name);
            }
        }
    }

    /**
     * Returns the progress container; it is null before onCreate has looked it up.
     */
    @Override
    public final View getItemView() {
        return progressBarContainer;
    }
}
