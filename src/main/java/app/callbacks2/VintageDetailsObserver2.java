/*
 * Sets up the vintage details screen on the HomeActivity3 host whenever the observed vintage
 * arrives. A null vintage ends the screen. Otherwise the vintage is stored on the host, view-model
 * loaders start on the IO dispatcher, the host's observers subscribe to view-model data, and the
 * source screen is recorded. It also starts a checkout price load on its own thread, fills the
 * rating area from local statistics, and sets the action bar title and subtitle. Nearly all state
 * is written to the host, whose later observers and views read it.
 */
package app.callbacks2;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;

import app.camera.CheckoutPriceTask;
import androidx.core.content.ContextCompat;
import coroutines.CoroutineBuilders;
import kotlinx.coroutines.Dispatchers;
import app.holders.CallbackAdapter;
import reporting.ErrorReporter;
import app.sensors.ShakeDetector;
import app.viewmodels.OtherVintagesCountCoroutine;
import app.viewmodels.VintageDetailsViewModel;
import app.viewmodels.VintageUserCountLoader;
import app.viewmodels.WineryHeaderInfoCoroutine;
import com.soltator.activities.HomeActivity3;
import com.soltator.activities.MoodImageClickListener;
import com.soltator.activities.MoodImageSecondaryClickListener;
import com.soltator.activities.RecyclerScrollDepthListener;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.ShopAlternativeHolder;
import com.soltator.helpers.VintageHelper;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.views.BottomNavigationBehavior;
import com.soltator.views.BuyingAlternativeCTAFooterBehavior;
import com.soltator.views.ViewUtils;
import com.soltator.workers.SendSignalWorker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soltator.web.app.R;

public final class VintageDetailsObserver2 implements Observer {
    public final HomeActivity3 activity;
    public final Bundle arguments;
    public final Bundle savedState;

    public VintageDetailsObserver2(HomeActivity3 activity, Bundle arguments, Bundle savedState) {
        this.activity = activity;
        this.arguments = arguments;
        this.savedState = savedState;
    }

    /**
     * Reads the host's binding, view model, preferences and sensor manager, so these must exist
     * before the first value is delivered.
     */
    @Override
    public final void onChanged(Object obj) {
        HomeActivity3 homeActivity3 = this.activity;
        Vintage vintage = (Vintage) obj;
        // A missing vintage is logged and reported, and the screen finishes with its exit
        // transition. It then returns before any view or observer below is touched.
        if (vintage == null) {
            homeActivity3.getClass();
            Log.w("VintageDetailsActivity", "No vintage found to use");
            ErrorReporter.getInstance().logException(new Throwable("No vintage found to use for vintage details activity"));
            homeActivity3.supportFinishAfterTransition();
            return;
        }
        homeActivity3.vintageHolder.setVintage(vintage);
        VintageDetailsViewModel vintageViewModel = homeActivity3.getVintageViewModel();
        // Runs in the view model's scope, so the count job is cancelled when the view model is
        // cleared.
        CoroutineBuilders.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vintageViewModel), Dispatchers.getIO(), null, new OtherVintagesCountCoroutine(vintageViewModel, null), 2);
        vintageViewModel.wineIdData.observe(homeActivity3, new GenericLiveDataObserver(0, homeActivity3, vintage));
        // Must come before initViews and the ShopAlternativeHolder, which is built from
        // homeActivity3.vintage rather than the local variable.
        homeActivity3.vintage = vintage;
        homeActivity3.initViews();
        homeActivity3.shopAlternativeHolder = new ShopAlternativeHolder(homeActivity3.binding, homeActivity3.vintage, homeActivity3.tracker, homeActivity3.getLifecycle(), new ShopAlternativeSheetAction(homeActivity3));
        vintageViewModel.getShopAlternativeState().observe(homeActivity3, new SwitchingChangeObserver(0, homeActivity3, homeActivity3.shopAlternativeHolder.getViewType()));
        Bundle bundle = this.arguments;
        // fromScreen only changes when the arguments carry the key. A bundle without it keeps the
        // host's earlier value.
        if (bundle.containsKey("FROM_SCREEN")) {
            homeActivity3.fromScreen = (ScanSource) bundle.getSerializable("FROM_SCREEN");
            if (homeActivity3.fromScreen != null) {
                ErrorReporter.getInstance().setCustomKey("fromScreen", homeActivity3.fromScreen.toString());
                // Some source screens report a wine lookup signal
                int ordinal = homeActivity3.fromScreen.ordinal();
                // Matching by ordinal ties this check to the declaration order of ScanSource, so
                // adding or reordering constants changes which screens send the signal.
                if (ordinal == 6 || ordinal == 33 || ordinal == 84) {
                    SendSignalWorker.Enqueuer.enqueueSignal(homeActivity3, new SignalInput(SignalType.Name.UWP_WINE_LOOKUP, Long.valueOf(vintage.getWine_id())));
                }
            }
            ScanSource.WINE_EXPLORER.equals(homeActivity3.fromScreen);
        }
        ScanSource.WINE_EXPLORER.equals(homeActivity3.fromScreen);
        VintageDetailsViewModel vintageViewModel2 = homeActivity3.getVintageViewModel();
        UserVintage userVintage = homeActivity3.userVintage;
        // Uses the host's userVintage as it stands at this point, which may be null.
        CoroutineBuilders.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vintageViewModel2), Dispatchers.getIO(), null, new WineryHeaderInfoCoroutine(vintage, userVintage, vintageViewModel2, null), 2);
        // Every observer here uses the host as lifecycle owner, so LiveData delivers only while
        // the host is active and drops them when it is destroyed.
        vintageViewModel2.hasLabelScan.observe(homeActivity3, new WineDetailObserver2(homeActivity3, 2));
        vintageViewModel2.getDishScoresData().observe(homeActivity3, new WineDetailObserver2(homeActivity3, 1));
        vintageViewModel2.getWineryStories().observe(homeActivity3, stories -> homeActivity3.domainItems = stories);
        vintageViewModel2.getWinerySponsorshipData().observe(homeActivity3, new ObserverDispatcher(homeActivity3, 0));
        homeActivity3.sponsoredViewModelLazy.getValue().decisionResponses.observe(homeActivity3, new DishSearchObserver(homeActivity3, 2));
        homeActivity3.getVintageViewModel().getTasteProfileData().observe(homeActivity3, new ActivityLiveDataObserver3(homeActivity3, 0));
        homeActivity3.getVintageViewModel().matchPercentageData.observe(homeActivity3, new ActivityLiveDataObserver3(homeActivity3, 2));
        homeActivity3.getVintageViewModel().checkoutPricesData.observe(homeActivity3, new PriceAvailabilityObserver(homeActivity3, 1));
        homeActivity3.getVintageViewModel().getPriceAvailabilityData().observe(homeActivity3, new WineDetailObserver(homeActivity3, 3));
        // Only sparkling wines get the cork sound and shake detection. Any exception from this
        // setup is caught, so the rest of the screen still builds.
        if (vintage.getLocal_wine() != null && WineType.SPARKLING.equals(vintage.getLocal_wine().getType_id())) {
            try {
                homeActivity3.mediaPlayer = MediaPlayer.create(homeActivity3, R.raw.cork_pop);
                ShakeDetector shakeDetector = new ShakeDetector(homeActivity3);
                SensorManager sensorManager = homeActivity3.sensorManager;
                // The sensor is looked up only when the detector has none. The listener is
                // registered only when the device returns a default sensor.
                if (shakeDetector.sensor == null) {
                    Sensor defaultSensor = sensorManager.getDefaultSensor(1);
                    shakeDetector.sensor = defaultSensor;
                    if (defaultSensor != null) {
                        sensorManager.registerListener(shakeDetector, defaultSensor, 0);
                    }
                }
            } catch (Exception e) {
            }
        }
        long id = vintage.getId();
        ErrorReporter.getInstance().leaveBreadcrumb("loadMerchantCheckoutPricesAndAvailability");
        // The callback is given the start time and vintage id along with the host.
        WinePricesResponseCallback winePricesResponseCallback = new WinePricesResponseCallback(homeActivity3, System.currentTimeMillis(), id);
        Handler handler = PriceAvailabilityHelper.mainHandler;
        // A new single-thread executor is made for each change. Calling shutdown after execute
        // lets the queued price task run to the end and then lets the thread stop.
        ExecutorService priceExecutor = Executors.newSingleThreadExecutor();
        priceExecutor.execute(new CheckoutPriceTask(id, homeActivity3.getResources(), winePricesResponseCallback, homeActivity3.merchantId, homeActivity3.currencyCode));
        priceExecutor.shutdown();
        // A restored screen skips the entry animation, while a fresh one applies setupDefaults.
        if (this.savedState != null) {
            homeActivity3.animateIn = false;
        } else {
            homeActivity3.setupDefaults();
        }
        ((CoordinatorLayout.LayoutParams) homeActivity3.binding.bottomNavigation.getLayoutParams()).setBehavior(new BottomNavigationBehavior());
        ((CoordinatorLayout.LayoutParams) homeActivity3.binding.buyingAlternativeFooter.getRoot().getLayoutParams()).setBehavior(new BuyingAlternativeCTAFooterBehavior());
        Statistics localStatistics = VintageHelper.toLocalStatistics(vintage);
        Integer ratingsCount = localStatistics.ratingsCount;
        // For example, a null count or a count of 0 shows the no-ratings layout. A count of 12
        // shows the not-enough layout and hides the rating. A count of 40 shows the rating with
        // its count.
        if (ratingsCount != null) {
            // The rating is only shown once enough ratings exist
            if (ratingsCount.intValue() < 25) {
                if (localStatistics.ratingsCount.intValue() > 0) {
                    homeActivity3.binding.notEnoughRatingsLayout.setVisibility(View.VISIBLE);
                    homeActivity3.binding.notEnoughRatingsText.setVisibility(View.VISIBLE);
                    homeActivity3.binding.ratingLayout.setVisibility(View.GONE);
                } else {
                    homeActivity3.binding.noRatingsLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // The bar and average text are only set for a positive average. Otherwise they
                // keep whatever they showed before.
                if (localStatistics.ratingsAverage != null && localStatistics.ratingsAverage.floatValue() > 0.0f) {
                    homeActivity3.binding.ratingBar.setRating(localStatistics.ratingsAverage);
                    homeActivity3.binding.ratingAverageText.setText(String.valueOf(localStatistics.ratingsAverage));
                }
                homeActivity3.binding.notEnoughRatingsLayout.setVisibility(View.GONE);
                homeActivity3.binding.ratingLayout.setVisibility(View.VISIBLE);
                homeActivity3.binding.ratingsCountText.setVisibility(View.VISIBLE);
                // Smoke is the default color. The branches below switch to ruby where they need
                // to.
                homeActivity3.binding.ratingsCountText.setTextColor(ContextCompat.getColor(homeActivity3, R.color.smoke));
                Integer currentRatingsCount = localStatistics.ratingsCount;
                if (currentRatingsCount == null) {
                    homeActivity3.binding.ratingsCountText.setText((CharSequence) null);
                } else {
                    int round = Math.round(currentRatingsCount.intValue());
                    // With status BELOW_THRESHOLD and 30 ratings, the text reads from
                    // rating_based_on_all_vintages in ruby. With any other status and 30 ratings,
                    // it uses the ratings_count_redesign plural for 30 in smoke.
                    if (StatisticsStatus.BELOW_THRESHOLD.equals(localStatistics.status)) {
                        if (localStatistics.ratingsCount.intValue() < 10) {
                            homeActivity3.binding.ratingsCountText.setText(homeActivity3.getResources().getQuantityString(R.plurals.only_x_rating_redesign, localStatistics.ratingsCount.intValue(), localStatistics.ratingsCount));
                            homeActivity3.binding.ratingsCountText.setTextColor(ContextCompat.getColor(homeActivity3, R.color.ruby_bold));
                        } else {
                            homeActivity3.binding.ratingsCountText.setText(R.string.rating_based_on_all_vintages);
                            homeActivity3.binding.ratingsCountText.setTextColor(ContextCompat.getColor(homeActivity3, R.color.ruby_bold));
                        }
                    } else {
                        if (localStatistics.ratingsCount.intValue() >= 10) {
                            homeActivity3.binding.ratingsCountText.setText(homeActivity3.getResources().getQuantityString(R.plurals.ratings_count_redesign, round, Integer.valueOf(round)));
                        } else {
                            homeActivity3.binding.ratingsCountText.setText(homeActivity3.getResources().getQuantityString(R.plurals.ratings_count_low_redesign, round, Integer.valueOf(round)));
                            homeActivity3.binding.ratingsCountText.setTextColor(ContextCompat.getColor(homeActivity3, R.color.ruby_bold));
                        }
                    }
                }
                // The summary click listener is only attached when the rating itself is shown.
                homeActivity3.binding.ratingSummary.setOnClickListener(new ActivityClickListener(homeActivity3, 1));
                // The preference defaults to false, so the guide's data is observed and the user
                // count loaded until the guide is dismissed.
                if (!homeActivity3.preferences.getBoolean("rating_guide_dismissed", false)) {
                    homeActivity3.getVintageViewModel().userVintageIdData.observe(homeActivity3, new ObservedActivityAction(homeActivity3, localStatistics, 0));
                    VintageDetailsViewModel vintageViewModel3 = homeActivity3.getVintageViewModel();
                    CoroutineBuilders.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vintageViewModel3), Dispatchers.getIO(), null, new VintageUserCountLoader(vintageViewModel3, null), 2);
                }
            }
        } else {
            homeActivity3.binding.noRatingsLayout.setVisibility(View.VISIBLE);
        }
        homeActivity3.binding.moodImage.setOnClickListener(new MoodImageClickListener(homeActivity3));
        homeActivity3.binding.moodImageSecondary.setOnClickListener(new MoodImageSecondaryClickListener(homeActivity3));
        homeActivity3.binding.recyclerView.addOnScrollListener(new RecyclerScrollDepthListener(homeActivity3));
        homeActivity3.callbackHolder.callback = new CallbackAdapter(homeActivity3, 10);
        ActionBar supportActionBar = homeActivity3.getSupportActionBar();
        // Without an action bar, the title, subtitle and typeface steps are all skipped.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.show();
            UserVintage userVintage2 = homeActivity3.userVintage;
            // The title comes from the first non-empty name in this order: the user's corrected
            // winery name, then the local winery's name, then the light winery's name. If none is
            // set, the title is "".
            String winery_name = (userVintage2 == null || userVintage2.getLocal_corrections() == null || TextUtils.isEmpty(homeActivity3.userVintage.getLocal_corrections().getWinery_name())) ? (homeActivity3.vintage == null || homeActivity3.vintage.getLocal_wine() == null || homeActivity3.vintage.getLocal_wine().getLocal_winery() == null || TextUtils.isEmpty(homeActivity3.vintage.getLocal_wine().getLocal_winery().getName())) ? (homeActivity3.vintage == null || homeActivity3.vintage.getLocal_wine() == null || homeActivity3.vintage.getLocal_wine().getLightWinery() == null || TextUtils.isEmpty(homeActivity3.vintage.getLocal_wine().getLightWinery().getName())) ? "" : homeActivity3.vintage.getLocal_wine().getLightWinery().getName() : homeActivity3.vintage.getLocal_wine().getLocal_winery().getName() : homeActivity3.userVintage.getLocal_corrections().getWinery_name();
            supportActionBar.setTitle(winery_name);
            UserVintage userVintage3 = homeActivity3.userVintage;
            // The subtitle stays empty when there are neither user corrections nor a local wine.
            String subtitle = "";
            if (userVintage3 != null && userVintage3.getLocal_corrections() != null && !TextUtils.isEmpty(homeActivity3.userVintage.getLocal_corrections().getWine_name())) {
                String wine_name = homeActivity3.userVintage.getLocal_corrections().getWine_name();
                // A corrected year takes the place of the vintage's own year when it is not empty.
                String vintage_year = !TextUtils.isEmpty(homeActivity3.userVintage.getLocal_corrections().getVintage_year()) ? homeActivity3.userVintage.getLocal_corrections().getVintage_year() : homeActivity3.vintage.getYear();
                // The year is only appended when the vintage's own year is not empty. Without it,
                // the corrected wine name is used alone, even if a corrected year exists.
                if (!TextUtils.isEmpty(homeActivity3.vintage.getYear())) {
                    StringBuilder builder = com.android.billingclient.api.h_2.c(wine_name, " ");
                    wine_name = builder.append(vintage_year != null ? vintage_year : "").toString();
                }
                subtitle = wine_name;
            } else if (homeActivity3.vintage != null) {
                Wine local_wine = homeActivity3.vintage.getLocal_wine();
                if (local_wine != null) {
                    if (!TextUtils.isEmpty(homeActivity3.vintage.getYear())) {
                        subtitle = new StringBuilder().append(local_wine.getName() != null ? local_wine.getName() : "").append(" ").append(homeActivity3.vintage.getYear()).toString();
                    } else if (local_wine.getName() != null) {
                        subtitle = local_wine.getName();
                    }
                }
            }
            supportActionBar.setSubtitle(subtitle);
            ViewUtils.setActionBarTypeface(homeActivity3);
        }
    }
}
