/*
 * Shows a map of pickup locations beside a horizontally paged card list and keeps the selected
 * card and highlighted marker in step. onCreate reads the initial location, merchant id and
 * carrier id from the activity intent, prepares the pin bitmaps and view model, and observes its
 * pickup-location and address-format data. onCreateView binds the views, highlights and recenters
 * on the settled card, and passes touches on the cards through to the map. The GoogleMap arrives
 * later through MapReadyCallback, and searchPickupLocations queries around the visible center. The
 * markers list is indexed in step with the pager items and is locked on itself while pins are
 * changed.
 */
package app.locationpicker;

import android.Manifest;
import app.callbacks.ComposeFlagUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.api.AnalyticsTracker;
import app.callbacks2.DispatchingObserver;
import app.checkout.ui.PickupLocationPagerAdapter;
import app.dispatch3.DispatchRunnable;
import app.events.ComposeHelpers;
import androidx.activity.result.contract.ActivityResultContracts;
import app.result.StartIntentContract;

import checkout.viewmodels.AddressFormatCallback;
import checkout.viewmodels.PickupLocationsCallback;
import checkout.viewmodels.PickupViewModel;

import com.google.android.exoplayer2.ui.g_2;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.material.chip.Chip;
import com.soltator.checkout.R;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.restmanager.vivinomodels.Location;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.retrofit.ApiClient;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.views.ViewUtils;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import androidx.viewpager2.widget.MarginPageTransformer;

import reporting.ErrorReporter;

import ui.binding.LocationPickerBinding;

import java.util.ArrayList;

import com.google.android.gms.maps.model.RuntimeRemoteException;

public class LocationPickerFragment2 extends Fragment {
    public static final int SCROLL_IDLE = 0;

    /**
     * Null until MapReadyCallback.onMapReady stores it; centerMapOn checks for null, but
     * searchPickupLocations and the page callback assume it is set.
     */
    public GoogleMap map;
    public FusedLocationProviderClient locationClient;
    public AnalyticsTracker pickupState;

    public View myLocationButton;
    public View compassButton;
    /**
     * Marker at position i belongs to pager item i, since both are read with the same index; the
     * capacity of 30 matches the page size sent in searchPickupLocations.
     */
    public final ArrayList markers;
    public Geocoder geocoder;
    public PickupViewModel viewModel;

    public LocationPickerBinding binding;

    public EditText searchEditText;

    public PickupLocationPagerAdapter pickupAdapter;

    /**
     * Set to true each time the pager settles on a card.
     */
    public boolean userSelectedPickup;
    public Bitmap pinSelectedBitmap;
    public Bitmap pinDeselectedBitmap;

    /**
     * Stays 0 when the intent has no "merchant_id" extra, and is sent as-is to getPickupLocations.
     */
    public long merchantId;
    public String carrierServiceSystemId;

    /**
     * True only when the intent extras contain the "location" key; mInitialLocation then holds
     * that value.
     */
    public boolean mHasInitialLocation;
    public Location mInitialLocation;

    public final MapReadyCallback mapReadyCallback;

    /**
     * Launched from onMapReady to request fine location permission.
     */
    public final ActivityResultLauncher<String[]> locationPermissionLauncher;
    public final ActivityResultLauncher<Intent> activityLauncher;

    /**
     * Both launchers are registered in the constructor because AndroidX requires
     * registerForActivityResult to be called before the fragment reaches the CREATED state.
     */
    public LocationPickerFragment2() {
        int requestVersion = PickupViewModel.REQUEST_VERSION;
        markers = new ArrayList(30);
        mHasInitialLocation = false;
        mInitialLocation = null;
        mapReadyCallback = new MapReadyCallback();
        locationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new d.PermissionResultCallback(this, 4));
        activityLauncher = registerForActivityResult(new StartIntentContract(), new com.stripe.android.googlepaylauncher.d_2(this, 1));
    }

    /**
     * Queries pickup locations around the center of the visible map region, with the query text,
     * type "geo", a limit of 30 and the center as "lat,lon"; an address-format request for the
     * current country code is sent alongside. Both responses go to callbacks that hold the view
     * model.
     */
    public final void searchPickupLocations(String query) {
        GoogleMap googleMap = this.map;
        // Dereferences the map, so a call before onMapReady fails here with a
        // NullPointerException.
        googleMap.getClass();

        Projection projection = googleMap.getProjection();
        VisibleRegion region = projection.getVisibleRegion();

        LatLngBounds bounds = region.latLngBounds;
        double latitude = bounds.southwest.latitude;
        double northLatitude = bounds.northeast.latitude;
        // Latitude center is the plain mean, e.g. south 10 and north 20 give 15.
        latitude = (latitude + northLatitude) / 2.0D;
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        // the visible region may wrap around the antimeridian
        east = west <= east ? east : 360.0D + east;
        // A center above 180 is normalized by LatLng, which wraps longitude into [-180, 180).
        LatLng center = new LatLng(latitude, (west + east) / 2.0D);
        PickupViewModel pickupViewModel = this.viewModel;
        String coordinates = center.latitude + "," + center.longitude;
        pickupViewModel.goRestInterface.getPickupLocations(this.merchantId, query, "geo", 30, coordinates, 1000).enqueue(new PickupLocationsCallback(pickupViewModel));
        pickupViewModel.goRestInterface.getAddressFormat(ApiClient.getCountryCode()).enqueue(new AddressFormatCallback(pickupViewModel));
    }

    /**
     * Jumps the camera without animation to zoom 14; does nothing while the map is not ready.
     */
    public final void centerMapOn(Location location) {
        if (this.map != null) {
            LatLng target = new LatLng(location.latitude, location.longitude);
            this.map.moveCamera(ComposeFlagUtils.newLatLngZoom(target, 14));
        }

    }

    /**
     * Index past the end of the marker list is ignored, so a card with no matching marker leaves
     * the pins unchanged. The nested lock in highlightMarker is fine because Java monitors are
     * reentrant.
     */
    public final void highlightMarkerAt(int index) {
        ArrayList markerList = this.markers;
        synchronized(markerList) {
            Marker marker;
            if (index < this.markers.size()) {
                marker = (Marker)this.markers.get(index);
                this.highlightMarker(marker);
            }

        }
    }

    /**
     * Resets every marker to the deselected pin before applying the selected pin. This keeps
     * exactly one marker highlighted even if the previous selection is unknown. Each delegate call
     * wraps a RemoteException in RuntimeRemoteException.
     */
    public final void highlightMarker(Marker selected) {
        ArrayList markerList = this.markers;
        synchronized(markerList) {
            for(int index = 0; index < this.markers.size(); ++index) {
                Marker marker = (Marker)this.markers.get(index);
                // A new descriptor is built from the cached bitmap for each marker on every pass.
                BitmapDescriptor deselectedIcon = ComposeHelpers.fromBitmap(this.pinDeselectedBitmap);
                marker.setIcon(deselectedIcon);

                Marker current = (Marker)this.markers.get(index);
                // Fails with a NullPointerException if the list holds a null entry.
                current.getClass();
                current.setZIndex(0.0F);
            }

            BitmapDescriptor selectedIcon = ComposeHelpers.fromBitmap(this.pinSelectedBitmap);
            selected.setIcon(selectedIcon);
            // Z-index 1 draws the selected pin above the others, which were all reset to 0.
            selected.setZIndex(1.0F);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean hasLocation;
        // Without an activity, intent or extras, the defaults stay: no initial location, merchant
        // id 0 and a null carrier id.
        if (this.getActivity() != null && this.getActivity().getIntent() != null) {
            Bundle extras = this.getActivity().getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("location")) {
                    this.mInitialLocation = (Location)extras.getSerializable("location");
                    hasLocation = true;
                } else {
                    hasLocation = false;
                }

                // Set even when the key is missing, so a value from an earlier onCreate is
                // overwritten with false.
                this.mHasInitialLocation = hasLocation;
                if (extras.containsKey("merchant_id")) {
                    this.merchantId = extras.getLong("merchant_id");
                }

                // Bundle.getString yields null when the key is absent.
                this.carrierServiceSystemId = extras.getString("carrier_service_system_id");
            }
        }

        // Vector drawables are rendered to bitmaps once here and reused for every pin change in
        // highlightMarker.
        this.pinSelectedBitmap = ViewUtils.getBitmapDrawableFromVectorDrawable(this.getContext(), R.drawable.pin_selected).getBitmap();
        this.pinDeselectedBitmap = ViewUtils.getBitmapDrawableFromVectorDrawable(this.getContext(), R.drawable.pin_deselected).getBitmap();
        this.geocoder = new Geocoder(this.getContext());
        ViewModelHelper.getInstance().getClass();
        // Scoped to this fragment, so the same PickupViewModel survives configuration changes.
        this.viewModel = new ViewModelProvider(this).get(PickupViewModel.class);
        // Observers are tied to the fragment lifecycle, not the view lifecycle, and are registered
        // once per fragment creation.
        this.viewModel.pickupLocations.observe(this, new androidx.lifecycle.o_2(this, 9));
        this.viewModel.addressFormat.observe(this, new DispatchingObserver(this, 5));
        this.pickupAdapter = new PickupLocationPagerAdapter(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_picker, container, false);
        // missingId always holds the id being looked up, so the exception at the end names the
        // first required view that is absent.
        int missingId = R.id.address_search;
        SoltatorSearchView2 addressSearch = (SoltatorSearchView2)ViewBindings.findChildViewById(view, missingId);
        if (addressSearch != null) {
            missingId = R.id.map;
            FragmentContainerView mapContainer = (FragmentContainerView)ViewBindings.findChildViewById(view, missingId);
            if (mapContainer != null) {
                missingId = R.id.no_pickup_locations;
                CardView noPickupLocations = (CardView)ViewBindings.findChildViewById(view, missingId);
                if (noPickupLocations != null) {
                    missingId = R.id.pickup_locations;
                    ViewPager2 pickupLocations = (ViewPager2)ViewBindings.findChildViewById(view, missingId);
                    if (pickupLocations != null) {
                        missingId = R.id.search_area;
                        Chip searchArea = (Chip)ViewBindings.findChildViewById(view, missingId);
                        if (searchArea != null) {
                            missingId = R.id.toolbar;
                            Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, missingId);
                            if (toolbar != null) {
                                this.binding = new LocationPickerBinding((ConstraintLayout)view, addressSearch, mapContainer, noPickupLocations, pickupLocations, searchArea, toolbar);
                                // Resolves the framework id of the search view's inner text field
                                // at run time.
                                int searchTextId = this.getContext().getResources().getIdentifier("android:id/search_src_text", (String)null, (String)null);
                                this.searchEditText = (EditText)this.binding.addressSearch.findViewById(searchTextId);
                                ((AppCompatActivity)this.getActivity()).setSupportActionBar(this.binding.toolbar);
                                ((AppCompatActivity)this.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                // Tints the up-arrow with the smoke_backdrop colour.
                                this.binding.toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this.getContext(), R.color.smoke_backdrop), PorterDuff.Mode.SRC_IN);
                                this.binding.noPickupLocations.setOnClickListener(new g_2(this, 12));
                                this.binding.pickupLocations.setAdapter(this.pickupAdapter);
                                // Keeps one page on each side of the current card laid out.
                                this.binding.pickupLocations.setOffscreenPageLimit(1);
                                this.binding.pickupLocations.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                    @Override
                                    public final void onPageScrollStateChanged(int state) {
                                        // Acts only once scrolling has stopped, so intermediate
                                        // pages passed during a fling are not highlighted.
                                        if (state == ViewPager2.SCROLL_STATE_IDLE) {
                                            LocationPickerFragment2 fragment = LocationPickerFragment2.this;
                                            fragment.binding.pickupLocations.getCurrentItem();
                                            // With no cards there is no marker or item to select,
                                            // so nothing else runs.
                                            if (fragment.pickupAdapter.getItemCount() == 0) {
                                                return;
                                            }

                                            int currentItem = fragment.binding.pickupLocations.getCurrentItem();
                                            fragment.highlightMarkerAt(currentItem);
                                            PickupLocationPagerAdapter adapter = fragment.pickupAdapter;
                                            PickupLocation pickupLocation;
                                            synchronized(adapter) {
                                                // Locks the adapter while reading its items.
                                                pickupLocation = adapter.items.get(currentItem);
                                            }

                                            fragment.userSelectedPickup = true;

                                            Projection projection = fragment.map.getProjection();
                                            VisibleRegion region = projection.getVisibleRegion();

                                            LatLngBounds bounds = region.latLngBounds;
                                            Marker marker = (Marker)fragment.markers.get(currentItem);
                                            LatLng position = marker.getPosition();

                                            Preconditions.checkNotNull(position, "point must not be null.");
                                            // only move the camera when the selected marker is off screen
                                            boolean visible;
                                            // Bounds test: latitude must lie between south and
                                            // north; longitude uses a plain range unless the
                                            // region crosses the antimeridian. Example: west 170,
                                            // east -170, marker at 175 passes by the first clause;
                                            // a marker at 0 fails both clauses, so the camera
                                            // moves.
                                            if (bounds.southwest.latitude <= position.latitude && position.latitude <= bounds.northeast.latitude) {
                                                double west = bounds.southwest.longitude;
                                                double east = bounds.northeast.longitude;
                                                double longitude = position.longitude;
                                                if (west <= east) {
                                                    visible = west <= longitude && longitude <= east;
                                                } else {
                                                    visible = west <= longitude || longitude <= east;
                                                }
                                            } else {
                                                visible = false;
                                            }

                                            if (visible) {
                                                return;
                                            }

                                            // Centers on the pickup location's own coordinates at
                                            // zoom 14.
                                            GoogleMap googleMap = fragment.map;
                                            if (googleMap != null) {
                                                Location target = pickupLocation.location;
                                                googleMap.moveCamera(ComposeFlagUtils.newLatLngZoom(new LatLng(target.latitude, target.longitude), 14));
                                            }
                                        }

                                    }
                                });
                                // Listens on the pager's first child, the view that receives the
                                // card swipes.
                                this.binding.pickupLocations.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                                    public boolean touching;

                                    @Override
                                    @SuppressLint("ClickableViewAccessibility")
                                    public final boolean onTouch(View touchedView, MotionEvent event) {
                                        // forward the touch to the map below the cards
                                        MotionEvent mapEvent = MotionEvent.obtain(event);
                                        // Shifts x by the pager's start padding so the copy lines
                                        // up with the map view's coordinates.
                                        mapEvent.offsetLocation((float)LocationPickerFragment2.this.binding.pickupLocations.getPaddingStart(), 0.0F);
                                        View mapView = LocationPickerFragment2.this.binding.map.getChildAt(0);
                                        mapView.dispatchTouchEvent(mapEvent);
                                        // Releases the copy obtained above; it must not be used
                                        // after this.
                                        mapEvent.recycle();
                                        LocationPickerFragment2 fragment = LocationPickerFragment2.this;
                                        // With no cards, false leaves the touch unconsumed by this
                                        // listener.
                                        if (fragment.pickupAdapter.getItemCount() == 0) {
                                            return false;
                                        } else {
                                            // Returns true from a finger going down until one
                                            // lifts, so the pager keeps the gesture; moves and
                                            // other actions reuse the last value.
                                            switch (event.getActionMasked()) {
                                                case MotionEvent.ACTION_DOWN:
                                                case MotionEvent.ACTION_POINTER_DOWN:
                                                    this.touching = true;
                                                    break;
                                                case MotionEvent.ACTION_UP:
                                                case MotionEvent.ACTION_POINTER_UP:
                                                    this.touching = false;
                                            }

                                            return this.touching;
                                        }
                                    }
                                });
                                // Adds the dimension location_cards_page_margin between
                                // neighbouring cards.
                                this.binding.pickupLocations.setPageTransformer(new MarginPageTransformer((int) this.getResources().getDimension(R.dimen.location_cards_page_margin)));
                                View pagerChild = this.binding.pickupLocations.getChildAt(0);
                                // Turns off the over-scroll glow at the ends of the card list.
                                if (pagerChild instanceof RecyclerView) {
                                    ((RecyclerView)pagerChild).setOverScrollMode(View.OVER_SCROLL_NEVER);
                                }

                                return (ConstraintLayout)this.binding.root;
                            }
                        }
                    }
                }
            }
        }

        // Reached when any required view is missing; the message names it by resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the binding so the destroyed view hierarchy is not held; any later use of binding
        // before the next onCreateView throws.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any failure here is swallowed and leaves locationClient null.
        try {
            Context context = view.getContext();
            Api<Api.ApiOptions.NoOptions> locationApi = LocationServices.API;
            this.locationClient = LocationServices.getFusedLocationProviderClient(context);
        } catch (Exception e) {
        }

        SupportMapFragment mapFragment = (SupportMapFragment)this.getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            // Defers work with the map fragment by 500 ms on the map container's message queue;
            // without the map fragment nothing is scheduled.
            this.binding.map.postDelayed(new DispatchRunnable(15, this, mapFragment), 500L);
        }

    }

    /**
     * Receives the GoogleMap, wires its listeners, asks for location permission, repositions the
     * built-in map buttons and centers on the initial location.
     */
    public class MapReadyCallback implements OnMapReadyCallback {
        @Override
        public final void onMapReady(GoogleMap googleMap) {
            LocationPickerFragment2.this.map = googleMap;
            // One listener object handles camera-idle, marker-click and camera-move-started
            // events.
            PickupMapListener mapListener = new PickupMapListener(LocationPickerFragment2.this);
            googleMap.setOnCameraIdleListener(mapListener);
            googleMap.setOnMarkerClickListener(mapListener);
            googleMap.setOnCameraMoveStartedListener(mapListener);

            LocationPickerFragment2.this.locationPermissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, null);
            try {
                // move the map's built-in buttons below the toolbar
                LocationPickerFragment2.this.myLocationButton = ((ViewGroup) LocationPickerFragment2.this.binding.map.getChildAt(0).findViewById(Integer.parseInt("1")).getParent()).getChildAt(4);
                LocationPickerFragment2.this.compassButton = ((View) LocationPickerFragment2.this.binding.map.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) LocationPickerFragment2.this.myLocationButton.getLayoutParams();
                // The rule is cleared and then set to TRUE so the buttons anchor to the top edge.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                int topMargin = LocationPickerFragment2.this.binding.toolbar.getBottom();
                // Example: a toolbar bottom of 160 px gives 160 + 40 = 200 px of top margin.
                topMargin += topMargin / 4;
                layoutParams.setMargins(0, topMargin, 0, 0);
                layoutParams = (RelativeLayout.LayoutParams) LocationPickerFragment2.this.compassButton.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                layoutParams.setMargins(0, topMargin, 0, 0);
                LocationPickerFragment2.this.compassButton.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(LocationPickerFragment2.this, 22));
            } catch (Exception e) {
                // Reported errors do not stop the rest of onMapReady.
                ErrorReporter.getInstance().report(e);
            }

            // Only set when the intent carried a "location" extra.
            Location initialLocation = LocationPickerFragment2.this.mInitialLocation;
            if (initialLocation != null) {
                LocationPickerFragment2.this.centerMapOn(initialLocation);
            }

            // The no-pickup-locations card starts visible once the map is ready.
            LocationPickerFragment2.this.binding.noPickupLocations.setVisibility(View.VISIBLE);
        }
    }

}
