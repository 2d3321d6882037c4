/*
 * Base activity for the main navigation screens. It handles options menu routing, the floating
 * camera button with its permission flow, the share-app choices (Twitter, mail, SMS), EventBus
 * messages (snackbar text, cart changes, price taps) and country or state preference changes.
 * Lifecycle order matters. onCreate registers the preference listener, and onDestroy removes it.
 * onStart registers the permission launcher, EventBus and the floating button listeners, and
 * onStop undoes the first two. onResume resets the camera guard and swaps in fresh notification
 * observers.
 */
package app.callbacks2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsTracker;
import camera.repository.CameraTrackerRepository;
import app.di2.DeviceLocale;
import app.di2.SingleThreadExecutor;
import app.events.CartChangedEvent;
import app.events.TextEvent;
import app.images.SharedCache;
import app.rating.Navigator;
import app.network.NetworkUtils;
import pricing.PriceTappedEvent;
import reporting.ErrorReporter;

import com.soltator.activities.AdsTestingActivity;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.CompareWinesActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.OverrideTweaksActivity;
import com.soltator.activities.SecretTestActivity;
import com.soltator.activities.ShareToTwitterActivity;
import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.SmartOrderChangeValuesActivity;
import com.soltator.activities.SmartOrderTrackingActivity;
import com.soltator.activities.SmartOrderWeightActivity;
import com.soltator.activities.TrackingOverviewActivity;
import com.soltator.bottomsheet.PremiumFeatureShowcaseFragment;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.TellAFriendDialogFragment;
import com.soltator.helpers.ItemPickerDialog;
import com.soltator.helpers.MessageHelper;
import com.soltator.helpers.NotificationHelper;
import com.soltator.helpers.QuantityPickerBuilder;
import com.soltator.helpers.RangeStateHolder;
import com.soltator.helpers.TrackingEvent2;
import com.soltator.helpers.VoucherCodeStore;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.PrivacySettingsActivity;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.BottomNavigationBehavior;
import com.soltator.views.FloatingActionMenu;

import java.util.Iterator;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public abstract class MainNavActivity extends BaseActivity implements TellAFriendDialogFragment.TellAFriendCallbacks {
    /**
     * Static and shared by every instance of this class and its subclasses.
     */
    public static UsersFbFriends sharedFriends;

    /**
     * Returns the shared friends object. When none is set, it returns a new empty one without
     * storing it, so each such call yields a different instance.
     */
    public static UsersFbFriends getFriendsOrDefault() {
        return sharedFriends != null ? sharedFriends : new UsersFbFriends();
    }

    public RangeStateHolder helper;
    public DaoSession daoSession;

    public PremiumFeatureShowcaseFragment premiumShowcase;

    public FloatingActionMenu fabMenu;
    /**
     * Makes startCameraCapture open the scanner at most once until onResume clears the flag.
     */
    public boolean cameraChecked = false;
    public CameraTrackerRepository cameraRepository;
    public View notificationActionView;
    public final String TAG = "BaseFragmentActivity";
    /**
     * The helpers created in the previous onResume are kept so their observers can be removed
     * before new ones are attached; without this, repeated resumes would stack observers.
     */
    private NotificationHelper resumeHelper;
    private NotificationHelper resumeObserverHelper;

    /**
     * Final and true, so onCreateOptionsMenu always inflates the menu.
     */
    public final boolean menuEnabled = true;

    @Override
    public final void onTwitterSelected() {
        // The tweet text goes inside a Bundle stored under the "data" extra with the keys "from"
        // and "tweetmsg"; when offline, only a toast is shown.
        if(NetworkUtils.isNetworkAvailable()){
            Bundle bundle = new Bundle();
            bundle.putString("from", "ShareIntent");
            bundle.putString("tweetmsg", getString(R.string.tell_a_friend_twitter_message));
            Intent tweetIntent = new Intent(this.getApplicationContext(), ShareToTwitterActivity.class);
            tweetIntent.putExtra("data", bundle);
            startActivity(tweetIntent);
        } else {
            showToast(getString(R.string.no_internet_connection));
        }
    }

    @Override
    public final void onMailSelected() {
        if(NetworkUtils.isNetworkAvailable()){
            // A SEND_MULTIPLE intent typed as text/html carries the subject and body text from
            // resources.
            Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setType("text/html");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subjecttext));
            emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.email_sharetext));

            // The chooser lets the user pick the mail app, and the new-task flag is set on the
            // chooser intent itself.
            emailIntent = Intent.createChooser(emailIntent, getResources().getString(R.string.email_sendingtext));
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(emailIntent);
        } else {
            showToast(getString(R.string.no_internet_connection));
        }
    }

    @Override
    public final void onTextMessageSelected() {
        // Unlike the other two share options, this one has no network check. If starting the sms:
        // view intent throws (for example, when no app handles it), it retries with an smsto:
        // SENDTO intent. If that also fails, the error is only logged.
        try{
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("sms:"));
            sendIntent.putExtra("sms_body", getResources().getString(R.string.email_sharetext));
            startActivity(sendIntent);

        } catch(Exception e){
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.setData(Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", getResources().getString(R.string.email_sharetext));

            try{
                startActivity(sendIntent);
            } catch(Exception ex){
                Log.e(TAG, "error launching sms app", ex);
            }
        }
    }

    @Deprecated
    public SoltatorGoRestInterface api;

    /**
     * Sends the logout call asynchronously, and its result is shown as a toast only when
     * refreshToken is true. With false, the call runs with no visible feedback.
     */
    public final void expireTokens(final boolean refreshToken) {
        Call<Void> call = api.logout();
        call.enqueue(new Callback<Void>() {
            @Override
            public final void onResponse(Call<Void> call, Response<Void> response) {
                if (refreshToken) {
                    showToast("action_expire_access_and_refresh_token success!");
                }
            }

            @Override
            public final void onFailure(Call<Void> call, Throwable throwable) {
                if (refreshToken) {
                    showToast("action_expire_access_and_refresh_token failure!");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // An open floating menu consumes the back press and closes with animation. Otherwise a
        // NullPointerException from the default handling is reported instead of crashing the
        // activity.
        if(fabMenu!=null && fabMenu.isOpened()) {
            fabMenu.close(true);
        } else {
            try {
                super.onBackPressed();
            } catch (NullPointerException ex) {
                ErrorReporter.getInstance().report(ex);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is held in a field because SharedPreferences does not keep a strong
        // reference to its listeners; onDestroy unregisters it.
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuEnabled) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.main, menu);

            MenuItem item = menu.findItem(R.id.action_notifications);
            notificationActionView = item.getActionView();
            // A custom action view takes the click itself, so it is routed back through
            // onOptionsItemSelected to reach the notifications case.
            notificationActionView.setOnClickListener(v -> onOptionsItemSelected(item));

            NotificationHelper notificationHelper = new NotificationHelper();
            // Loads notifications with the default request and observes the result tied to this
            // activity's lifecycle, so the observer is dropped when the activity is destroyed.
            notificationHelper.load(NotificationHelper.defaultRequest());
            notificationHelper.data.observe(this, new androidx.lifecycle.o_2(this, 1));
        }

        return super.onCreateOptionsMenu(menu);
    }

    public void launchCamera(View view) {
        // With no camera on the device, the tap only toggles the floating menu.
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras == 0) {
            fabMenu.toggle(true);
            return;
        }

        // With the permission already granted, the capture starts at once; otherwise the launcher
        // asks for it, and its callback in registerCameraPermission continues the flow.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCameraCapture();
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA, null);
        }

    }

    //region permissions
    public ActivityResultLauncher<String> cameraPermissionLauncher;

    /**
     * Called from onStart and unregistered in onStop, so a new launcher is created each time the
     * activity starts. When the permission is granted, capture starts; when it is refused, the
     * floating menu is toggled.
     */
    @SuppressLint("MissingPermission")
    public final void registerCameraPermission() {
        cameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                if (isGranted) {
                    startCameraCapture();
                } else {
                    if (fabMenu != null) fabMenu.toggle(true);
                }
            });
    }

    // Opens the camera scanner once, requesting the camera permission if it is missing
    public final void startCameraCapture() {
        // Written on every call, even when cameraChecked makes the rest of the method do nothing.
        SharedCache.cache.put("Retake", "false");
        if (!cameraChecked) {
            // Set before the permission check, so a second call before the next onResume does
            // nothing even if the first one stopped to request the permission.
            cameraChecked = true;
            String lowerCase = Build.MODEL.toLowerCase(Locale.US);
            Iterator<String> it2 = DeviceLocale.INSTANCE.getDeviceModels().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                } else if (lowerCase.contains(it2.next().toLowerCase(Locale.US))) {
                    break;
                }
            }

            // The permission is checked again because this method is also reached from the
            // permission callbacks; without it, the launcher requests it and the method returns
            // without opening the scanner.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA, null);
                return;
            }

            Navigator.openCameraScanner(this);
        }
    }

    public final void showToast(String text) {
        // Uses the application context and the long duration, so the toast is not tied to this
        // activity's window.
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls, including
        // getIntentExtrasOrEmpty, see the newest intent instead of the one that created the
        // activity.
        setIntent(intent);
    }

    @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Each handled item returns true to consume the selection, and unknown ids fall
            // through to the base class. Most cases only start another activity.
            switch (item.getItemId()) {
                case R.id.action_notifications:
                    Intent intent = NotificationsActivity.newIntent(this, "");
                    startActivity(intent);
                    tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.PROFILE_MENU_BUTTON_NOTIFICATION);
                    return true;
                case R.id.action_settings:
                    tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_SETTINGS);
                    intent = new Intent(this, SettingsActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.action_privacy_settings:
                    intent = new Intent(this, PrivacySettingsActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.action_push:
                    intent = new Intent(this, SecretTestActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.action_compare:
                    intent = new Intent(this, CompareWinesActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.action_recover:
                    intent = new Intent(this, SignInRecoveryActivity.class);
                    intent.putExtra("recovered_email", "test@mail.example");
                    startActivity(intent);
                    return true;
                case R.id.action_killswitch:
                    // The work is handed to a new SingleThreadExecutor instead of running in this
                    // menu callback.
                    new SingleThreadExecutor().execute(new androidx.appcompat.widget.e1_2(this, 11));
                    return true;
                case R.id.action_tweaks_override:
                    intent = new Intent(this, OverrideTweaksActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.action_tracking_overview:
                    intent = new Intent(this, TrackingOverviewActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.action_ads_testing:
                    intent = new Intent(this, AdsTestingActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.action_smart_order_tracking:
                    intent = new Intent(this, SmartOrderTrackingActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.action_smart_order_weight:
                    intent = new Intent(this, SmartOrderWeightActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.action_smart_order_change_values:
                    intent = new Intent(this, SmartOrderChangeValuesActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.action_expire:
                    // Both expire items share expireTokens; only the variant that passes true
                    // reports its outcome with a toast.
                    expireTokens(false);
                    return true;
                case R.id.action_expire_access_token:
                    // Sends the current OAuth access token, and ExpireTokenCallback receives the
                    // response.
                    api.expireToken(ApiClient.oAuth.getAccessToken(), null).enqueue(new ExpireTokenCallback(this));
                    return true;
                case R.id.action_expire_access_and_refresh_token:
                    expireTokens(true);
                    return true;
                case R.id.action_storefront:
                    ItemPickerDialog picker = ItemPickerDialog.create(this);
                    picker.merchantId = 18554L;
                    picker.show();
                    return true;
                case android.R.id.home:
                    // The home (up) button closes this screen with its transition instead of
                    // navigating to a parent.
                    supportFinishAfterTransition();
                    return true;
                case R.id.action_faq_help:
                    // A RuntimeException labelled "FAQ & Help" is reported before the call that
                    // follows.
                    ErrorReporter.getInstance().report(new RuntimeException("FAQ & Help"));
                    androidx.compose.foundation.lazy.layout.d_2.j(this);
                    return true;
                case R.id.action_share:

                    tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.OVERFLOW_MENU_SHARE_APP);
                    Navigator.shareApp(this);
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; the permission launcher path does not reach this method,
        // and other codes only reach the base class.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        // When the granted result is not reflected by the current permission
                        // state, it asks again with the same code, which leads back here.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                        } else {

                            startCameraCapture();
                        }

                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (fabMenu != null) fabMenu.toggle(true);
                    }
                } else {
                    // An empty results array means the request was cancelled, and this is treated
                    // the same as a denial.
                    if (fabMenu != null) fabMenu.toggle(true);
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resetting the guard on every resume lets the camera button open the scanner again after
        // returning to this screen.
        cameraChecked = false;
        // Observers from the previous resume are removed first, so each resume leaves one pair of
        // notification observers attached.
        if (resumeHelper != null) resumeHelper.data.removeObservers(this);
        if (resumeObserverHelper != null) resumeObserverHelper.data.removeObservers(this);
        NotificationHelper notificationHelper = new NotificationHelper();
        resumeHelper = notificationHelper;
        notificationHelper.load(NotificationHelper.defaultRequest());
        notificationHelper.data.observe(this, new androidx.lifecycle.o_2(this, 1));
        resumeObserverHelper = new NotificationHelper();
        resumeObserverHelper.data.observe(this, new LiveDataObserver(this, 0));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-registered on every start because onStop unregisters the launcher.
        registerCameraPermission();

        // EventBus throws when a subscriber registers twice, so registration is skipped if a
        // previous start left it registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Looked up on every start; fabMenu is null in layouts without R.id.fab, which is why most
        // uses check it first, while launchCamera is wired only as this menu's button listener.
        fabMenu = (FloatingActionMenu) findViewById(R.id.fab);

        if (fabMenu != null) {
            // The scroll behavior is attached only when the parent is a CoordinatorLayout, since
            // only its layout params carry a behavior.
            if (fabMenu.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fabMenu.getLayoutParams();
                layoutParams.setBehavior(new BottomNavigationBehavior<>());
            }

            fabMenu.setOnMenuButtonClickListener(this::launchCamera);
            fabMenu.findViewById(R.id.fab_label).setOnClickListener(new ImportPictureClickListener(this));
            fabMenu.findViewById(R.id.fab_winelist).setOnClickListener(new ImportPictureClickListener2(this));
        }
    }

    /**
     * The empty Bundle is new and not attached to the intent, so anything written to it is lost.
     */
    public final Bundle getIntentExtrasOrEmpty() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            return extras;
        } else {
            return new Bundle();
        }
    }

    @Override
    public void onStop() {
        // This undoes the EventBus registration and the launcher registration made in onStart,
        // before the base class stops.
        EventBus.getDefault().unregister(this);
        if (cameraPermissionLauncher != null) cameraPermissionLauncher.unregister();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent event) {
        // The sticky event is removed once it is handled, so the snackbar shows once and the event
        // is not redelivered when the next onStart registers again.
        EventBus.getDefault().removeStickyEvent(event);
        MessageHelper.showSnackbar(this, event.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartChangedEvent event) {
        // Each cart change creates its own helper, which loads the default request and is observed
        // under this activity's lifecycle.
        NotificationHelper helper = new NotificationHelper();
        helper.load(NotificationHelper.defaultRequest());
        helper.data.observe(this, new ChangeObserver(this, 0));
    }

    //region Locale preferences
    public boolean locationChanged = false;
    public final PreferenceChangeListener preferenceListener = new PreferenceChangeListener();

    public final com.soltator.helpers.LocationSettings locationSettings = new com.soltator.helpers.LocationSettings();

    /**
     * A country change resets more than a state change does. Besides storing the country, it drops
     * the saved voucher code and the stored subscription plan entry.
     */
    public final void onCountryChanged(String countryCode) {
        locationChanged = true;
        locationSettings.setCountry(countryCode);
        new VoucherCodeStore(preferences).clearVoucherCode();
        keyValueStore.remove("soltator_plus_subscription_plan");
    }

    /**
     * Not final, unlike onCountryChanged, so subclasses can add their own handling of state
     * changes.
     */
    public void onStateChanged(String path) {
        locationChanged = true;
        locationSettings.setState(path);
    }

    public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
            // A null key (sent when preferences are cleared on newer Android versions) matches
            // neither name and is ignored. A removed entry arrives as a null value.
            boolean countryPref = "pref_key_country".equals(key);
            if (countryPref) {
                onCountryChanged(sp.getString(key, null));
            } else if ("pref_key_state".equals(key)) {
                MainNavActivity.this.onStateChanged(sp.getString(key, null));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PriceTappedEvent event) {
        // The tap is recorded with the event's price first; then a quantity picker is filled with
        // every field of the event and shown.
        TrackingEvent2.InteractionType.PRICE_TAPPED.recordFor(event.price);
        QuantityPickerBuilder picker = QuantityPickerBuilder.create(this);
        picker.setVintageId(event.vintageId);
        picker.setPriceId(event.priceId);
        picker.setMerchantId(event.merchantId);
        picker.setQuantity(event.quantity);
        picker.setSource(event.source);
        picker.setPrice(event.price);
        picker.show();
    }
}
