/*
 * Lets the user pick a place from the places stored on the device. The places are listed by name,
 * each with its distance from the device's last known location, and a search bar narrows the list
 * by name. onCreate builds the list, toolbar and search bar, then loads the vintage, user vintage
 * or label scan named by intent extras. It starts location updates only if fine location is
 * already granted. Each fix is stored in latitude and longitude and makes the adapter rebind its
 * rows, so distances are computed again. NearbyPlacesAdapter reads places from the database when
 * built and on each filter call, and each row tap goes to a ScannedPlaceClickListener.
 */
package com.soltator.activities;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.Common;
import com.soltator.helpers.LocationCallbacks;
import com.soltator.helpers.LocationUpdater;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import app.helpers2.RequestStatus;
import androidx.core.content.ContextCompat;
import database.DatabaseHelper;
import app.views.ViewInflater;
import org.greenrobot.greendao.query.QueryBuilder;
import suggestions.SuggestionAdapter;

import java.util.Collections;
import java.util.List;

import soltator.web.app.R;

public class ScannedAtOfflineActivity extends BaseFragmentActivity {

    /**
     * Loaded from the local_label_id extra; stays null when that extra is absent or no row has
     * that id.
     */
    public LabelScan localLabelScan;
    public RecyclerView locationListView;
    public Vintage vintage;
    /**
     * Set from LOCAL_USER_VINTAGE_ID, then replaced by the user vintage matched to localLabelScan
     * when a label scan is found.
     */
    public UserVintage localUserVintage;
    public NearbyPlacesAdapter placeAdapter;
    public ViewFlipper viewFlipper;
    public com.lapism.searchview.SearchView searchView;
    public SuggestionAdapter suggestionAdapter;
    public String from;
    /**
     * Null until the first location fix; while either coordinate is null every row shows a
     * distance of 0.
     */
    public Double latitude;
    public Double longitude;
    /**
     * False unless the intent carries a provide_data extra set to true.
     */
    public boolean provideData;
    /** Set only when fine location was granted at create; stopped at destroy. */
    public LocationUpdater locationUpdater;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_scanned_at_layout);

        viewFlipper = findViewById(R.id.viewFlipper);
        locationListView = findViewById(R.id.locationListView);
        locationListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter constructor switches viewFlipper to its second child when the place table is
        // empty, so viewFlipper must be looked up before this line.
        placeAdapter = new NearbyPlacesAdapter();
        locationListView.setAdapter(placeAdapter);

        searchView = findViewById(R.id.searchView);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }


        searchView.setVoice(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // suggestionAdapter is assigned further down in onCreate, but a submit only
                // arrives after onCreate has returned, so the field is set by then.
                suggestionAdapter.saveQuery(query);
                placeAdapter.filterPlaces(query);
                searchView.f();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text does not widen the list again; the full list comes back only
                // through onBackPressed calling filterPlaces(null).
                if (!TextUtils.isEmpty(newText)) {
                    placeAdapter.filterPlaces(newText);
                }
                return false;
            }
        });

        searchView.setOnMenuClickListener(new SearchView.c_2() {
            @Override
            public void c() {
                if (searchView.z) {
                    searchView.b(true);
                }
            }
        });

        suggestionAdapter = new SuggestionAdapter(this);
        searchView.setAdapter(suggestionAdapter);
        searchView.setVersion(1001);

        final View vEditText = searchView.findViewById(R.id.editText_input);
        vEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.a();
            }
        });

        suggestionAdapter.itemClickListener = new com.lapism.searchview.a_2.a_3() {
            @Override
            public void d(View view) {
                // Copies the text shown in the tapped suggestion row into the search field.
                final String query = ((TextView) view.findViewById(R.id.textView_item_text)).getText().toString();
                searchView.setQuery(query);
            }
        };

        from = getIntent().getExtras().getString("from");
        if (getIntent().hasExtra("LABEL_ID")) {
            long localLabelId = getIntent().getLongExtra("LABEL_ID", 0L);
        }

        if (getIntent().hasExtra("VINTAGE_ID")) {
            long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
            // greenDAO load returns null when no row has this id, so vintage may stay null.
            vintage = DatabaseHelper.getVintageDao2().load(vintageId);
        }

        if (getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
            long localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
            localUserVintage = DatabaseHelper.getUserVintageDao2().load(localUserVintageId);
        }

        if (getIntent().hasExtra("local_label_id")) {
            long label_local_id = getIntent().getLongExtra("local_label_id", 0L);
            localLabelScan = DatabaseHelper.getLabelScanDao2().load(label_local_id);

            // A scan found here replaces any user vintage loaded from LOCAL_USER_VINTAGE_ID. The
            // replacement is the user vintage whose local label id matches the scan, filtered
            // further by the condition RequestStatus.openDatabaseConnection builds on the user id
            // column.
            if (localLabelScan != null) {
                QueryBuilder<UserVintage> qb2 = DatabaseHelper.getUserVintageDao2().queryBuilder();
                qb2.where(RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id),
                        UserVintageDao.Properties.Local_label_id.eq(localLabelScan.getLocal_id()));

                // unique yields null when nothing matches, which leaves localUserVintage null.
                localUserVintage = qb2.unique();
            }
        }

        if (getIntent().hasExtra("provide_data")){
            provideData = getIntent().getBooleanExtra("provide_data",false);
        }

        // No permission request is made here. Without the grant no updater exists, latitude and
        // longitude stay null, and every distance is 0.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationUpdater = new LocationUpdater(ScannedAtOfflineActivity.this, new LocationCallbacks() {
                @Override
                public void onLocationRequestStarted() {

                }

                @Override
                public void onCoordinatesChanged(double v, double v1) {

                }

                @Override
                public void onProviderEnabled() {

                }

                @Override
                public void onLocationChanged(Location location) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // The range includes the footer row, e.g. 4 places give items 0 to 4, and each
                    // bound place row computes its distance again from the new fix.
                    if (placeAdapter != null) {
                        if (placeAdapter.getItemCount() > 0) {
                            placeAdapter.notifyItemRangeChanged(0, placeAdapter.getItemCount());
                        }
                    }
                }

                @Override
                public void onProviderDisabled() {

                }

                @Override
                public void onLocationTimeout() {

                }

                @Override
                public void onPermissionDenied() {

                }

                @Override
                public void onSettingsDeclined() {

                }

                @Override
                public void onLocationRequestFinished() {

                }
            });
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The updater exists only when permission was granted in onCreate.
        if (locationUpdater != null) {
            locationUpdater.stop();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.near_by, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            searchView.e(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // When searchView.z is set, back resets the list to all places instead of leaving the
        // screen.
        if (searchView.z) {
            searchView.b(true);
            placeAdapter.filterPlaces(null);
        } else {
            super.onBackPressed();
        }
    }

    public final class PlaceViewHolder extends RecyclerView.ViewHolder {

        /** The screen that lists the place; its click listener works on this screen's state. */
        public final ScannedAtOfflineActivity activity = ScannedAtOfflineActivity.this;
        public final TextView nameView;
        public final TextView categoryView;
        public final TextView winesCountView;
        public final TextView winesLabelView;
        public final SpannableTextView distanceView;

        public PlaceViewHolder(ViewGroup parent) {
            // The row views are looked up once here and reused each time the holder is bound to
            // another place.
            super(ViewInflater.inflate(parent, R.layout.nearby_list_item, parent, false));
            this.nameView = (TextView) this.itemView.findViewById(R.id.txtLocationName);
            this.categoryView = (TextView) this.itemView.findViewById(R.id.txtLocationCategory);

            this.winesCountView = (TextView) this.itemView.findViewById(R.id.txtNoOfWines);
            this.winesLabelView = (TextView) this.itemView.findViewById(R.id.txtWines);

            this.distanceView = (SpannableTextView) this.itemView.findViewById(R.id.txtDistanceToAddress);
        }

    }

    /**
     * Lists the places with one extra footer row after the last place. places is never null: it
     * starts as an empty list and later receives query results.
     */
    public final class NearbyPlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Compared with places.size() in getItemCount; LIST_PROGRESS_FOOTER_VIEW_ITEM is the view
         * type of the footer row.
         */
        static final int NONE = 0;
        static final int LIST_PROGRESS_FOOTER_VIEW_ITEM = 1;

        public List<Place> places = Collections.emptyList();

        public NearbyPlacesAdapter() {
            QueryBuilder<Place> qb = DatabaseHelper.getPlaceDao2().queryBuilder();
            qb.orderAsc(PlaceDao.Properties.Name);
            places = qb.list();
            // Only the constructor changes the flipper; a filter that leaves zero matches does not
            // switch it.
            if (places.isEmpty()) {
                viewFlipper.setDisplayedChild(1);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both view types get a PlaceViewHolder; the footer's holder is simply never bound.
            return new PlaceViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The last row is the footer and has no place to bind
            if (position != getItemCount() - 1) {
                final PlaceViewHolder holder = (PlaceViewHolder) viewHolder;
                // Positions below places.size() map straight to list indexes, because the footer
                // sits at index places.size().
                final Place place = places.get(position);

                holder.nameView.setText(place.getName());
                if (TextUtils.isEmpty(place.getCategory())) {
                    holder.categoryView.setVisibility(View.GONE);
                } else {
                    holder.categoryView.setVisibility(View.VISIBLE);
                    holder.categoryView.setText(place.getCategory());
                }
                holder.categoryView.setText(place.getCategory());

                long distance = 0;
                // Distance stays 0 unless both the place and the device have coordinates.
                // distanceBetween writes metres into results[0], and the cast drops the fraction,
                // e.g. 1234.7 m becomes 1234.
                if (place.getLat() != null && place.getLng() != null) {
                    if (latitude != null && longitude != null) {

                        float[] results = new float[1];
                        Location.distanceBetween(latitude, longitude, place.getLat(), place.getLng(), results);
                        distance = (long) results[0];

                    }
                }

                // A place without an address passes an empty street.
                String streetName = place.getAddress() != null ? place.getAddress().street : "";

                // The country preference defaults to "us"; the last argument to
                // showDistanceAndAddress is true only when it equals "us".
                String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country",
                        "us");
                Common.showDistanceAndAddress(holder.distanceView, distance,
                        streetName, "us".equals(country));

                // A new listener is attached on every bind, so the row always acts on the place it
                // currently shows.
                holder.itemView.setOnClickListener(new ScannedPlaceClickListener(holder, place));

                // A count of 1 shows the singular label and a count of 3 shows "3" with the
                // plural. Zero or less blanks both views, so a recycled row keeps no old text.
                if (place.getBought_vintages_count() > 0) {
                    holder.winesLabelView.setText(R.string.wines);
                    holder.winesCountView.setText(String.valueOf(place.getBought_vintages_count()));
                    if (place.getBought_vintages_count() == 1) {
                        holder.winesLabelView.setText(R.string.wine);
                    }
                } else {
                    holder.winesCountView.setText("");
                    holder.winesLabelView.setText("");
                }
            }
        }

        @Override
        public int getItemCount() {
            // For example, 5 places give 6 items with the footer last, while 0 places give 0 items
            // and no footer.
            return (places.size() != NONE ? places.size() + 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == places.size()) {
                return LIST_PROGRESS_FOOTER_VIEW_ITEM;
            } else {
                return super.getItemViewType(position);
            }
        }

        /**
         * An empty or null constraint reloads every place by name. Other text matches names with
         * LIKE '%text%' or GLOB '*text*', e.g. "bar" binds "%bar%" and "*bar*". The text is passed
         * as bound arguments, not placed into the SQL.
         */
        public void filterPlaces(String constraint) {
            if (TextUtils.isEmpty(constraint)) {
                QueryBuilder<Place> qb = DatabaseHelper.getPlaceDao2().queryBuilder();
                qb.orderAsc(PlaceDao.Properties.Name);
                places = qb.list();
            } else {
                String query = " where " + PlaceDao.Properties.Name.columnName +
                        " like ? OR  "
                        + PlaceDao.Properties.Name.columnName +
                        " glob ? " +
                        "ORDER BY " + PlaceDao.Properties.Name.columnName;

                places = DatabaseHelper.getPlaceDao2().queryRaw(query, "%" + constraint + "%", "*" + constraint + "*"
                );
            }
            // The list object is replaced, so the whole list is rebound rather than single items.
            notifyDataSetChanged();

        }
    }
}
