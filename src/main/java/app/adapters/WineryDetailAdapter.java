/*
 * Binds the single winery detail card of a list. It shows the winery's name, location, statistics,
 * group and description, a map with a marker, a nested list of the winery's best vintages, and a
 * summary of friends' reviews. onCreateViewHolder fills the static text from the user's
 * corrections or the local database, then starts the MapView and requests the map with this binder
 * as callback. When onMapReady stores the map and marker icon and calls notifyChanged,
 * onBindViewHolder runs again and can now place the camera and marker. The public fields winery,
 * vintage, userVintage and reviews are not assigned in this class, so they must be set before the
 * holder is created or bound.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.helpers.CountryNames;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.views.FancyPriceView;
import com.soltator.views.FriendsView;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.Util;
import com.soltator.views.ViewUtils;

import app.analytics.AnalyticsTracker;
import app.api.KeyValueStoreProvider;
import app.api.ServiceLocator;
import app.callbacks2.VintageSelectionHandler;
import app.callbacks2.WineItemViewHolder;
import app.clicks2.IndexedClickListener;
import database.DatabaseHelper;
import app.dispatch3.CallbackAdapter3;
import reporting.ErrorReporter;
import listeners.HolderClickListener;
import adapters.BaseAdapter2;
import app.ui2.DispatchingClickListener;
import app.ui3.ClickDispatcher;
import app.views.ViewInflater;

import org.greenrobot.greendao.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import soltator.web.app.R;

public final class WineryDetailAdapter extends BaseRegionBinder implements OnMapReadyCallback {
    public static final int binderFlag = 0;
    public Winery winery;
    public Vintage vintage;
    public UserVintage userVintage;
    /**
     * Null until onMapReady succeeds; while it is null, binding skips the camera and the marker.
     */
    public GoogleMap mapHandle;
    public final FragmentActivity activity;
    public final PremiumBillingManager session;
    /**
     * Built from a vector drawable in onMapReady, because the marker factory takes a bitmap;
     * binding also waits for it to be non-null.
     */
    public Bitmap markerIcon;
    /**
     * Starts as an empty list rather than null, so binding can call isEmpty and size without a
     * null check and simply hides the review section.
     */
    public List<Review> reviews = Collections.emptyList();
    public final BestOfWineryAdapter bestOfAdapter;

    /**
     * Adapter for the nested best-of-winery list. It starts with an empty list, shows
     * availability, and passes the trial flag read from the outer session.
     */
    public final class BestOfWineryAdapter extends VintageSelectionHandler {
        public BestOfWineryAdapter(FragmentManager fragmentManager) {
            super(WineryDetailAdapter.this.activity, fragmentManager, ScanSource.BEST_OF_WINERY, new ArrayList<Vintage>(), WineryDetailAdapter.this.session.isTrialActive());
            showAvailability = true;
        }

        @Override
        public final void bindItem(WineItemViewHolder wineItemViewHolder, Vintage vintage) {
            // Cleared first because holders are recycled, so stale text from a previous wine must
            // not remain.
            wineItemViewHolder.availability.setText(null);
            // Prices are only bound when no selection callback is set.
            if (selectionCallback == null) {
                TextView textView = wineItemViewHolder.averagePrice;
                textView.setVisibility(View.GONE);
                TextView textView2 = wineItemViewHolder.availability;
                textView2.setVisibility(View.GONE);
                FancyPriceView fancyPriceView = wineItemViewHolder.buyButton;
                // All three price views start hidden and at most one is shown below. Without a
                // currency, the cleared availability view is shown. With a market price of a
                // listed market type, the price button is shown. Otherwise the median is shown, or
                // the availability view if there is no median.
                fancyPriceView.setVisibility(View.INVISIBLE);
                PriceAvailability priceAvailability = vintage.getPriceAvailability();
                if (priceAvailability == null || priceAvailability.getCurrency() == null) {
                    textView2.setVisibility(View.VISIBLE);
                } else if (priceAvailability.getMarketPrice() == null || !PriceAvailabilityHelper.marketTypes.contains(priceAvailability.getMarketPrice().getType())) {
                    if (priceAvailability.getMedian() != null) {
                        // For example, a currency with a market price whose type is not in
                        // marketTypes, plus a median of 12.5, shows 12.5 in the average price
                        // view.
                        showMedianPrice(textView, priceAvailability.getMedian().getAmount(), priceAvailability.getCurrency());
                    } else {
                        textView2.setVisibility(View.VISIBLE);
                    }
                } else {
                    fancyPriceView.setPrice(priceAvailability.getMarketPrice().getAmount(), priceAvailability.getCurrency());
                    fancyPriceView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public final void onItemSelected(int position) {
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_WINERY;
            instance.trackEvent(analyticsEvent, new Serializable[]{"Button", "Open Wine"});
        }
    }

    public WineryDetailAdapter(BaseAdapter2 baseAdapter, AppCompatActivity appCompatActivity, FragmentManager fragmentManager) {
        // The session must be assigned before bestOfAdapter is built, because the
        // BestOfWineryAdapter constructor reads both activity and session from this outer
        // instance.
        super(baseAdapter);
        this.activity = appCompatActivity;
        this.session = ((KeyValueStoreProvider) ServiceLocator.get(appCompatActivity, KeyValueStoreProvider.class)).keyValueStore2();
        this.bestOfAdapter = new BestOfWineryAdapter(fragmentManager);
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        FragmentActivity fragmentActivity = this.activity;
        try {
            // Initialisation runs before the drawable is converted and before any descriptor
            // factory is used by the later marker code.
            MapsInitializer.initialize(fragmentActivity);
            this.markerIcon = IndicatorRatingBar.getBitmapFromVectorDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(fragmentActivity, R.drawable.ic_winery_32dp));
            this.mapHandle = map;
            CallbackAdapter3 callbackAdapter = new CallbackAdapter3(this, 11);
            // Map taps are forwarded through a CallbackAdapter3 built with this binder and the
            // value 11.
            map.setOnMapClickListener(callbackAdapter::onMapClick);
            GoogleMap currentMap = this.mapHandle;
            UiSettings uiSettings = currentMap.getUiSettings();
            uiSettings.setMapToolbarEnabled(false);
            // Triggers a rebind so onBindViewHolder can place the camera and marker now that both
            // mapHandle and markerIcon are set.
            notifyChanged();
        } catch (Exception e) {
            // Any failure is only reported. If it happens before the fields are set, mapHandle or
            // markerIcon stays null and the map is never positioned.
            ErrorReporter.getInstance().report(e);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WineryViewHolder wineryViewHolder = (WineryViewHolder) viewHolder;
        Winery winery = this.winery;
        if (winery != null) {
            try {
                // Reloads the entity from the database before reading it. A DaoException is
                // ignored and the values already in memory are used.
                winery.refresh();
            } catch (DaoException ignored) {
            }
            MapView mapView = wineryViewHolder.mapView;
            Winery winery2 = this.winery;
            // The map is positioned only when the latitude is present and non-zero and the map and
            // icon are ready. A latitude of exactly 0.0 counts as missing, and the longitude is
            // not checked.
            if (winery2.getLatitude() != null && winery2.getLatitude().doubleValue() != 0.0d && this.mapHandle != null && this.markerIcon != null) {
                LatLng latLng = new LatLng(winery2.getLatitude(), winery2.getLongitude());
                try {
                    // Zoom level 13 is applied together with the move, in a single camera update.
                    this.mapHandle.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0f));
                    GoogleMap map = this.mapHandle;
                    Bitmap bitmap = this.markerIcon;
                    MarkerOptions markerOptions = new MarkerOptions();
                    // Anchoring at the horizontal centre and bottom edge puts the bottom tip of
                    // the icon on the winery's position.
                    markerOptions.anchor(0.5f, 1.0f);
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    markerOptions.position(latLng);
                    map.addMarker(markerOptions);
                    this.mapHandle.setIndoorEnabled(false);
                } catch (Exception ignored) {
                }
                // Made visible even if the camera or marker calls above threw, since those
                // exceptions are swallowed.
                mapView.setVisibility(View.VISIBLE);
            }
        }
        View view = wineryViewHolder.bestOfSection;
        boolean hasBestOf = true;
        if (this.bestOfAdapter.getItemCount() <= 0) {
            hasBestOf = false;
        }
        // The best-of section is shown only when the nested adapter has at least one vintage.
        view.setVisibility(hasBestOf ? View.VISIBLE : View.GONE);
        if (this.reviews.isEmpty()) {
            wineryViewHolder.reviewSection.setVisibility(View.GONE);
            // Returning early also skips the item click listener set at the end, so a card without
            // reviews gets no click handler from this method.
            return;
        }
        wineryViewHolder.reviewSection.setVisibility(View.VISIBLE);
        View view2 = wineryViewHolder.divider;
        view2.setVisibility(View.GONE);
        boolean hasDescription = false;
        // Here a non-null description counts even if it is empty, unlike the description
        // container, which also requires non-empty text.
        if (!(this.winery == null || this.winery.getDescription() == null)) {
            hasDescription = true;
        }
        if (!hasDescription) {
            if (!(this.bestOfAdapter.getItemCount() > 0)) {
                // The divider is shown only when there are reviews, no description and no best-of
                // vintages.
                view2.setVisibility(View.VISIBLE);
            }
        }
        int size = this.reviews.size();
        FriendsView friendsView = wineryViewHolder.friendsView;
        friendsView.clear();
        String quantityString = wineryViewHolder.itemView.getResources().getQuantityString(R.plurals.x_reviews_of_other_wines, size, Integer.valueOf(size));
        wineryViewHolder.numberOfReviewsByFriends.setText(quantityString);
        // Maps a user id to a display name, so each reviewer appears once. The first review by a
        // user wins, and reviews without an id or alias are skipped. HashMap order is unspecified,
        // so the names below are not in review order.
        HashMap hashMap = new HashMap();
        Iterator<Review> iterator = this.reviews.iterator();
        int imageCount = 0;
        while (iterator.hasNext()) {
            User review_user = iterator.next().getReview_user();
            if (review_user != null) {
                Uri displayImageUri = VintageHelper.getDisplayImageUri(review_user.getWineImage());
                // At most four avatars are added, counting only reviews whose user has a
                // displayable image.
                if (imageCount < 4 && displayImageUri != null) {
                    friendsView.addFriendImage(displayImageUri);
                    imageCount++;
                }
                if (!(review_user.getId() == null || hashMap.containsKey(review_user.getId()) || TextUtils.isEmpty(review_user.getAlias()))) {
                    if (review_user.getId().longValue() == CoreApplication.getCurrentUserId()) {
                        // The current user is shown with the localised "you" string instead of
                        // their alias.
                        hashMap.put(review_user.getId(), wineryViewHolder.itemView.getContext().getString(R.string.you));
                    } else {
                        hashMap.put(review_user.getId(), review_user.getAlias());
                    }
                }
            }
        }
        // For example, 7 reviews with 4 avatars shown give a more-count of 3. Reviews without a
        // user or image are counted here too.
        int moreCount = size - imageCount;
        if (moreCount > 0) {
            friendsView.setMoreCount(moreCount);
        }
        TextView textView = wineryViewHolder.friendsWhoRated;
        textView.setText("");
        // The text stays empty when no reviewer has a usable id and alias.
        if (!hashMap.isEmpty()) {
            List arrayList = new ArrayList(hashMap.values());
            if (arrayList.size() == 1) {
                textView.setText((CharSequence) arrayList.get(0));
            } else if (arrayList.size() == 2) {
                textView.setText(wineryViewHolder.itemView.getContext().getString(R.string.x_and_y, new Object[]{arrayList.get(0), arrayList.get(1)}));
            } else {
                int othersCount = arrayList.size() - 2;
                if (othersCount == 1) {
                    textView.setText(wineryViewHolder.itemView.getContext().getString(R.string.x_y_and_z_other, new Object[]{arrayList.get(0), arrayList.get(1), Integer.valueOf(othersCount)}));
                } else {
                    textView.setText(wineryViewHolder.itemView.getContext().getString(R.string.x_y_and_z_others, new Object[]{arrayList.get(0), arrayList.get(1), Integer.valueOf(othersCount)}));
                }
            }
        }
        // Item taps go to a ClickDispatcher built with this binder and the value 14.
        wineryViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, 14));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        TextView textView;
        WineryViewHolder wineryViewHolder = new WineryViewHolder(ViewInflater.inflate(viewGroup, R.layout.binder_winery, viewGroup, false));
        MapView mapView = wineryViewHolder.mapView;
        View view = wineryViewHolder.wineryGroupContainer;
        // The winery group stays hidden unless a loaded winery has a non-empty group name.
        view.setVisibility(View.GONE);
        String name = null;
        // region and ratingText default to empty strings and the rest to null; the checks below
        // treat both empty and null as absent.
        String region = "";
        String country = null;
        Long regionId = null;
        Integer winesCount = null;
        Integer ratingsCount = null;
        String ratingText = "";
        UserVintage userVintage2 = this.userVintage;
        // Sources in order of precedence: the user's local corrections if they carry a winery
        // name, then the vintage's light winery if the wine has no winery id, otherwise the Winery
        // loaded from the database by that id.
        if (userVintage2 == null || userVintage2.getLocal_corrections() == null || TextUtils.isEmpty(this.userVintage.getLocal_corrections().getWinery_name())) {
            Vintage vintage2 = this.vintage;
            if (vintage2 != null && vintage2.getLocal_wine() != null) {
                if (this.vintage.getLocal_wine().getWinery_id() == null && this.vintage.getLocal_wine().getLightWinery() != null) {
                    name = this.vintage.getLocal_wine().getLightWinery().getName();
                    region = this.vintage.getLocal_wine().getLightWinery().getRegion();
                    country = this.vintage.getLocal_wine().getLightWinery().getCountry();
                } else {
                    Long wineryId = this.vintage.getLocal_wine().getWinery_id();
                    if (wineryId != null) {
                        // If the load returns null, all defaults stay and the card shows no name
                        // or location.
                        Winery loadedWinery = DatabaseHelper.getWineryDao2().load(wineryId);
                        if (loadedWinery != null) {
                            name = loadedWinery.getName();
                            if (loadedWinery.getLocal_region() != null) {
                                regionId = loadedWinery.getLocal_region().getId();
                                region = !TextUtils.isEmpty(loadedWinery.getLocal_region().getName()) ? loadedWinery.getLocal_region().getName() : "";
                                country = loadedWinery.getLocal_region().getCountry();
                            }
                            if (loadedWinery.getWineryStatistics() != null) {
                                // Zero counts are left as null so their views stay hidden. A zero
                                // or negative average likewise leaves the rating chip hidden.
                                if (loadedWinery.getWineryStatistics().getWines_count() > 0) {
                                    winesCount = loadedWinery.getWineryStatistics().getWines_count();
                                }
                                ratingText = loadedWinery.getWineryStatistics().getRatings_average() > 0.0f ? com.soltator.views.TextUtils.getRatingString(loadedWinery.getWineryStatistics().getRatings_average()) : "";
                                if (loadedWinery.getWineryStatistics().getRatings_count() > 0) {
                                    ratingsCount = loadedWinery.getWineryStatistics().getRatings_count();
                                }
                            }
                            if (!(loadedWinery.getWineryGroup() == null || TextUtils.isEmpty(loadedWinery.getWineryGroup().getName()))) {
                                view.setVisibility(View.VISIBLE);
                                wineryViewHolder.wineryGroup.setText(wineryViewHolder.itemView.getResources().getString(R.string.winery_group, new Object[]{loadedWinery.getWineryGroup().getName()}));
                            }
                        }
                    }
                }
            }
        } else {
            name = this.userVintage.getLocal_corrections().getWinery_name();
            // The corrections branch never sets regionId, so a corrected location is not tappable.
            region = this.userVintage.getLocal_corrections().getRegion_name();
            country = this.userVintage.getLocal_corrections().getCountry();
        }
        wineryViewHolder.name.setText(name);
        TextView textView2 = wineryViewHolder.location;
        textView2.setText("");
        textView2.setVisibility(View.GONE);
        // With region "Douro" and a country code, the text is region and country name with the
        // country's flag on the left. A region alone shows without a flag, and a country alone
        // shows its name with the flag.
        if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(country)) {
            textView2.setText(this.activity.getString(R.string.region_country, new Object[]{region, CountryNames.getCountryName(country)}));
            textView2.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(this.activity, country), null, null, null);
        } else if (!TextUtils.isEmpty(region)) {
            textView2.setText(region);
        } else if (!TextUtils.isEmpty(country)) {
            textView2.setText(CountryNames.getCountryName(country));
            textView2.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(this.activity, country), null, null, null);
        }
        if (!TextUtils.isEmpty(textView2.getText())) {
            textView2.setVisibility(View.VISIBLE);
        }
        // A known region id turns the location into a tappable row with 24 by 16 dp padding and an
        // item background. IndexedClickListener receives 7, this binder and the region id.
        if (regionId != null) {
            textView = textView2;
            textView.setPadding(Util.dpToPx(this.activity, 24.0f), Util.dpToPx(this.activity, 16.0f), Util.dpToPx(this.activity, 24.0f), Util.dpToPx(this.activity, 16.0f));
            textView.setBackgroundResource(R.drawable.background_page_detail_item);
            textView.setOnClickListener(new IndexedClickListener(7, this, regionId));
        } else {
            textView = textView2;
            textView.setPadding(Util.dpToPx(this.activity, 24.0f), Util.dpToPx(this.activity, 0.0f), Util.dpToPx(this.activity, 24.0f), Util.dpToPx(this.activity, 0.0f));
            textView.setBackgroundResource(R.color.glass_bright);
            // The listener is cleared explicitly, so the plain location row does not respond to
            // taps.
            textView.setOnClickListener((View.OnClickListener) null);
        }
        TextView textView3 = wineryViewHolder.numberOfWines;
        textView3.setVisibility(View.GONE);
        if (winesCount != null) {
            textView3.setVisibility(View.VISIBLE);
            // The count also serves as the plural quantity, so 1 and 12 pick different plural
            // forms.
            textView3.setText(wineryViewHolder.itemView.getResources().getQuantityString(R.plurals.x_wines, winesCount.intValue(), new Object[]{winesCount}));
        }
        Chip chip = wineryViewHolder.averageRating;
        chip.setVisibility(View.GONE);
        if (!ratingText.isEmpty()) {
            chip.setVisibility(View.VISIBLE);
            chip.setText(ratingText);
        }
        TextView textView4 = wineryViewHolder.ratingsAmount;
        textView4.setVisibility(View.GONE);
        if (ratingsCount != null) {
            textView4.setVisibility(View.VISIBLE);
            textView4.setText(textView4.getResources().getQuantityString(R.plurals.x_ratings, ratingsCount.intValue(), new Object[]{ratingsCount}));
        }
        View view2 = wineryViewHolder.descriptionContainer;
        view2.setVisibility(View.GONE);
        if (!(this.winery == null || TextUtils.isEmpty(this.winery.getDescription()))) {
            view2.setVisibility(View.VISIBLE);
            // The description is stored as HTML and rendered in legacy mode. Tapping its container
            // goes to a DispatchingClickListener built with this binder and the value 11.
            wineryViewHolder.description.setText(Html.fromHtml(this.winery.getDescription(), Html.FROM_HTML_MODE_LEGACY));
            view2.setOnClickListener(new DispatchingClickListener(this, 11));
        }
        RecyclerView recyclerView = wineryViewHolder.wineList;
        // Nested scrolling is off, so the outer list handles the scroll gestures for the embedded
        // vintages.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(this.bestOfAdapter);
        Winery winery2 = this.winery;
        // Shown only for a positive winery id. Nothing here hides it, so otherwise it keeps the
        // layout's visibility.
        if (!(winery2 == null || winery2.getId() == null || this.winery.getId().longValue() <= 0)) {
            wineryViewHolder.moreAboutSection.setVisibility(View.VISIBLE);
        }
        // Creates the map view and requests the map, with this binder as the ready callback.
        try {
            // permitAll applies only to the onCreate call below. The finally block restores
            // the previous policy even when that call throws.
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
            try {
                mapView.onCreate(null);
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
            // Resumed right after creation so the map can start drawing before any lifecycle event
            // arrives.
            mapView.onResume();
            // The map view follows the screen: it pauses and resumes with it and is destroyed
            // with it.
            this.activity.getLifecycle().addObserver(new LifecycleEventObserver() {
                // Set on pause and checked on resume. A lifecycle observer added while the
                // activity is resumed receives catch-up events up to ON_RESUME, so without this
                // flag that event would call onResume a second time.
                private boolean paused;

                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_PAUSE) {
                        paused = true;
                        mapView.onPause();
                    } else if (event == Lifecycle.Event.ON_RESUME) {
                        if (paused) {
                            paused = false;
                            mapView.onResume();
                        }
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        // The observer removes itself before destroying the map view, so it gets
                        // no further events for a destroyed view.
                        source.getLifecycle().removeObserver(this);
                        mapView.onDestroy();
                    }
                }
            });
            // onMapReady is called later with the map. If anything in this block throws, the
            // holder is still returned and the map is never requested.
            mapView.getMapAsync(this);
        } catch (Exception ignored) {
        }
        return wineryViewHolder;
    }

    /**
     * Holds the views of one winery card, looked up once per holder.
     */
    public final class WineryViewHolder extends RecyclerView.ViewHolder {
        /** The adapter this holder belongs to. */
        public WineryDetailAdapter getOuter() {
            return WineryDetailAdapter.this;
        }

        public static final int layoutFlag = 0;
        public final Chip averageRating;
        public final View bestOfSection;
        public final TextView description;
        public final View descriptionContainer;
        public final View divider;
        public final FriendsView friendsView;
        public final TextView friendsWhoRated;
        public final TextView location;
        public final MapView mapView;
        public final TextView name;
        public final View moreAboutSection;
        public final TextView numberOfReviewsByFriends;
        public final TextView numberOfWines;
        public final View reviewSection;
        public final TextView ratingsAmount;
        public final TextView wineryGroup;
        public final View wineryGroupContainer;
        public final RecyclerView wineList;

        public WineryViewHolder(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.name);
            this.location = (TextView) view.findViewById(R.id.location);
            this.numberOfWines = (TextView) view.findViewById(R.id.number_of_wines);
            this.averageRating = (Chip) view.findViewById(R.id.average_rating);
            this.ratingsAmount = (TextView) view.findViewById(R.id.ratings_amount);
            this.wineryGroupContainer = view.findViewById(R.id.winery_group_container);
            this.wineryGroup = (TextView) view.findViewById(R.id.winery_group);
            this.descriptionContainer = view.findViewById(R.id.description_container);
            this.description = (TextView) view.findViewById(R.id.description);
            this.mapView = (MapView) view.findViewById(R.id.map_view);
            this.bestOfSection = view.findViewById(R.id.best_of_winery_section);
            this.wineList = (RecyclerView) view.findViewById(R.id.wine_list);
            this.reviewSection = view.findViewById(R.id.review_section);
            this.divider = view.findViewById(R.id.divider);
            this.numberOfReviewsByFriends = (TextView) view.findViewById(R.id.number_of_reviews_by_friends);
            this.friendsView = (FriendsView) view.findViewById(R.id.friends_view);
            this.friendsWhoRated = (TextView) view.findViewById(R.id.friends_who_rated);
            View findViewById = view.findViewById(R.id.more_about_section);
            this.moreAboutSection = findViewById;
            // The more-about click handler is attached once per holder here. HolderClickListener
            // receives this holder and the value 12.
            findViewById.setOnClickListener(new HolderClickListener(this, 12));
        }
    }
}
