/*
 * Reads the launching Intent once in onCreate, forwards the user to one destination screen, and
 * finishes in many of the branches. A data Uri is tried in a fixed order. First it checks whether
 * exactly one activity of this app resolves an https form of the link. Then it runs a long chain
 * of exact-string, prefix and query-parameter matches and falls back to the home screen. Without a
 * Uri, the same kinds of ids are read from Intent extras instead. The open* helpers build each
 * target Intent, and openVintage and openTopList may consult the local database and hand off to a
 * background runnable or a network callback before navigating.
 */
package com.soltator.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import checkout.AsyncExecutor;

import com.soltator.CoreApplication;
import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity;
import com.soltator.checkout.activities.OrderSummaryIntermediateActivity;
import com.soltator.checkout.activities.PlusSubscriptionManagementActivity;
import com.soltator.checkout.activities.WineClubIntermediateActivity;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.CustomTabLauncher;
import com.soltator.helpers.VintageDetailsIntentBuilder;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.TopListBackendSaver;
import com.soltator.helpers.ItemPickerDialog;
import com.soltator.helpers.HomeLauncherIntentBuilder;
import com.soltator.helpers.ImageUrlHelper;
import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.elbevik.activities.FetchVintageInfoActivity;
import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.ReferralCodeActivity;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.WineClubMainActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.presentation.foodpairings.EvvaRixActivity;
import com.soltator.receivers.InstallReferrerBroadcastReceiver;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.settings.SettingsActivity;
import com.soltator.wine_adventure.activities.SelneNiaActivity;

import app.callbacks2.RedirectWorkRunnable;
import androidx.core.content.ContextCompat;
import database.DatabaseHelper;
import reporting.ErrorReporter;
import app.helpers2.RequestStatus;
import app.rating.Navigator;
import app.useranalysis.ShopItem;
import app.useranalysis.ViewMode;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/* Routes deep links and notification extras to the matching screens. */
public class RedirectActivity extends BaseActivity {

    /**
     * Fallback passed to getLong for VINTAGE_ID and user_vintage_id on the extras path; the
     * routing checks treat 0 as "no id given".
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Used as the log tag and also passed to createProductIntent as the caller name for style
     * links.
     */
    private static final String TAG = RedirectActivity.class.getSimpleName();

    /**
     * Set only on the extras path, from the boolean extra "From notifications"; on the Uri path it
     * stays false. The vintage helpers read it to choose NOTIFICATION_CENTER or DEEP_LINK as the
     * source screen.
     */
    public boolean fromNotifications;

    /**
     * All routing happens here in a single pass; nothing is kept for later lifecycle calls. Every
     * branch ends by starting a screen, showing a dialog, finishing, or a combination of these.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared at the start of every redirect, before any branch runs.
        CoreApplication.instance.enabled = false;
        Uri intentUri = getIntent().getData();
        if (intentUri != null) {
            // Attaches the raw link to error reports, so a crash during routing shows which link
            // started this screen.
            ErrorReporter.getInstance().setCustomKey("uri", intentUri.toString());

            // The query is handed to the referrer store both here, on the raw link, and again
            // after the scheme rewrite below.
            InstallReferrerBroadcastReceiver.saveReferrer(intentUri.getQuery());

            if (intentUri.toString().contains("soltator:?")) {
                intentUri = Uri.parse(intentUri.toString().replace("soltator:?", "soltator://?"));
            }

            InstallReferrerBroadcastReceiver.saveReferrer(intentUri.getQuery());

            // Swap the custom scheme for https to check whether an activity of this app handles the link.
            Uri redirectToUri = Uri.parse(intentUri.toString().replace("soltator://", "https://"));

            // The package restriction limits resolution to this app's own activities, so an
            // external browser can never count as a match.
            Intent checkIntent = new Intent();
            checkIntent.setPackage(getPackageName());
            checkIntent.setData(redirectToUri);

            final PackageManager packageManager = getPackageManager();
            // Flags 0 means no MATCH_DEFAULT_ONLY filter, so any activity of this package whose
            // intent filter accepts the https Uri counts.
            List<ResolveInfo> resolvedActivities = packageManager.queryIntentActivities(checkIntent, 0);

            // Exactly one match means an intent filter in this app claims the https link, and it
            // is launched directly. Zero or several matches fall through to the manual routing
            // below.
            if (resolvedActivities.size() == 1) {
                //if we are loading well known toplist page lets open the toplist main page instead,
                if ("https://www.app.example/toplists/".equals(redirectToUri.toString())) {
                    // Appending an empty top_lists parameter gives a query of "top_lists=". The
                    // trailing '=' is stripped further down, so the link ends in the generic
                    // "open" branch and shows home tab 1 instead of the resolved screen.
                    intentUri = intentUri.buildUpon().appendQueryParameter("top_lists", "").build();
                } else {
                    // checkIntent still carries the https form of the link as its data, so the
                    // resolved activity receives that Uri rather than the custom-scheme one.
                    startActivity(checkIntent);
                    finish();
                    return;
                }
            } else {
                // Plain substring tests: any link text containing both "users" and "reviews" goes
                // to the comment feed. The intent keeps the https data Uri set above.
                if (intentUri.toString().contains("users") && intentUri.toString().contains("reviews")) {
                    checkIntent.setClass(this, CommentFeedActivity.class);
                    startActivity(checkIntent);
                    finish();
                    return;
                }

                // Custom-scheme links carrying adventure_id are rebuilt into an https adventure
                // Uri and sent to the intermediate screen. This check runs before openSelneNia
                // further down.
                if ("soltator".equals(intentUri.getScheme())) {
                    String adventureId = intentUri.getQueryParameter("adventure_id");
                    if (adventureId != null) {
                        checkIntent.setClass(this, SelneNiaIntermediateActivity.class);
                        checkIntent.setData(Uri.parse("https://app.example/adventures/" + intentUri.getQueryParameter("adventure_id") + "?intro=" + intentUri.getQueryParameter("intro")));
                        startActivity(checkIntent);
                        finish();
                        return;
                    }

                }
            }

            if (intentUri.toString().startsWith("soltator://?article_id=") ||
                    intentUri.toString().startsWith("http" + "://?article_id=") ||
                    intentUri.toString().startsWith("https" + "://?article_id=")) {
                openArticle(intentUri.getQueryParameter("article_id"),
                            intentUri.getQueryParameter("market"),
                            intentUri.getQueryParameter("language"));
            } else if ("soltator".equals(intentUri.getScheme()) && "explore".equals(intentUri.getHost())) {
                // soltator://explore?a=b -> https://api.app.example/v/9.1.0/vintages/_explore?a=b
                openExplore(intentUri.getQuery());
            } else if (intentUri.toString().startsWith("soltator://?adventures=")) {
                openSelneNia(intentUri);
            } else if (intentUri.getQueryParameter("merchant_id") != null) {
                // Any non-numeric merchant_id, vintage_id, price_id or pid lands in the empty
                // catch, so nothing is opened, but finish() below still runs. Example:
                // "?merchant_id=7&vintage_id=42&price_id=3" calls openVintage(42, 7, null, 3,
                // null).
                try {
                    long merchantId = Long.parseLong(intentUri.getQueryParameter("merchant_id"));
                    if (intentUri.getQueryParameter("vintage_id") != null) {
                        long vintageId = Long.parseLong(intentUri.getQueryParameter("vintage_id"));
                        String sku = intentUri.getQueryParameter("sku");
                        String priceId = intentUri.getQueryParameter("price_id");
                        String pid = intentUri.getQueryParameter("pid");
                        Long priceIdLong = null;
                        Long pidLong = null;

                        if (priceId != null) {
                            priceIdLong = Long.parseLong(priceId);
                        }

                        if (pid != null) {
                            pidLong = Long.parseLong(pid);
                        }

                        openVintage(vintageId, merchantId, sku, priceIdLong, pidLong);

                    } else {
                        // Without a vintage_id, a picker dialog is shown for the merchant alone.
                        ItemPickerDialog pickerDialog = new ItemPickerDialog(this);
                        pickerDialog.merchantId = merchantId;
                        pickerDialog.show();
                    }

                } catch (NumberFormatException ignored) {
                }
                finish();
            } else if (intentUri.getQueryParameter("top_shop_item") != null) {
                ShopItem shopItem = null;// Reflect on enum using the name from query param.
                try {
                    // valueOf needs the exact, case-sensitive enum constant name. An unknown name
                    // throws IllegalArgumentException, leaving shopItem null, so only finish()
                    // runs.
                    shopItem = ShopItem.valueOf(intentUri.getQueryParameter("top_shop_item"));
                } catch (Exception ex) {
                    //catch exception if the shop item does not exist in the enum.
                }
                if (shopItem != null) {
                    HomeLauncherIntentBuilder homeBuilder = new HomeLauncherIntentBuilder(this);
                    homeBuilder.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Tab 1 is chosen, and the enum itself is attached as the top_shop_item extra.
                    homeBuilder.setShowTab(1);
                    Intent intent = homeBuilder.build();
                    intent.putExtra("top_shop_item", shopItem);
                    startActivity(intent);
                }

                finish();
            } else if (intentUri.getQueryParameter("system_settings") != null) {
                // Opens the device's own settings screen rather than the app's settings.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                finish();
            } else if ("soltator".equals(intentUri.getScheme()) && intentUri.getQueryParameter("settings") != null) {

                // A current user id above 0 counts as signed in. Settings receives the original
                // launch Uri from getIntent(), not the rewritten intentUri. Signed-out users get
                // SiSuActivity instead.
                Intent intent;
                if (CoreApplication.getCurrentUserId() > 0) {
                    intent = new Intent(this, SettingsActivity.class);
                    intent.setData(getIntent().getData());
                } else {
                    intent = new Intent(this, SiSuActivity.class);
                }

                startActivity(intent);

                finish();
            } else if ("soltator://order_history".equals(intentUri.toString())) {
                // This and the next few branches compare the whole link text exactly, so any extra
                // parameter, trailing slash or different case misses them and falls through.
                startActivity(new Intent(this, OrderHistoryActivity.class));
                finish();
            } else if ("soltator://?offer_subscribe".equals(intentUri.toString())) {
                startActivity(new Intent(this, DealsSubscribeLandingActivity.class));
                finish();
            } else if ("soltator://www.app.example/market".equals(intentUri.toString())) {
                openMarket();
            } else if (intentUri.toString().contains("premium_landing_page")) {
                // The home builder receives the whole link as data for both this substring match
                // and the sisu_create_password one below.
                HomeLauncherIntentBuilder homeBuilder = new HomeLauncherIntentBuilder(this);
                homeBuilder.setData(intentUri);
                startActivity(homeBuilder.build());
                finish();
            }else if (intentUri.toString().contains("sisu_create_password")) {
                HomeLauncherIntentBuilder homeBuilder = new HomeLauncherIntentBuilder(this);
                homeBuilder.setData(intentUri);
                startActivity(homeBuilder.build());
                finish();
            } else if ("soltator://notifications".equals(intentUri.toString())) {
                startActivity(new Intent(this, NotificationsActivity.class));
                finish();
            } else if ("soltator://taste_profile".equals(intentUri.toString())) {
                startActivity(new Intent(this, UserPreferenceActivity.class));
                finish();
            } else if ("soltator://?my_wines_cellar".equals(intentUri.toString())) {
                startActivity(new Intent(this, CellarListActivity.class));
                finish();
            } else {
                if (intentUri.toString().contains("://wine_club")) { //soltator://wine_club?club_id=x&flow=y
                    final String flow = intentUri.getQueryParameter("flow");
                    final String wineClubId = intentUri.getQueryParameter("club_id");
                    final String page = intentUri.getQueryParameter("page");
                    final String acquisitionSource = intentUri.getQueryParameter("acquisition_source");

                    try {
                        // Stored in a static field before the club id is parsed, so it stays set
                        // even when parsing fails and routing falls through.
                        AsyncExecutor.acquisitionSource = AcquisitionSource.getEnum(acquisitionSource);

                        // A missing club_id makes parseLong(null) throw NumberFormatException,
                        // which is caught. The chain below then continues. page=prices wins over
                        // any flow, and an unknown flow leaves intent null, which also falls
                        // through.
                        long wineClubIdLong = Long.parseLong(wineClubId);
                        Intent intent = null;
                        if ("prices".equalsIgnoreCase(page)) {
                            intent = new Intent(this, WineClubIntermediateActivity.class);
                        } else if ("signup".equalsIgnoreCase(flow)) {
                            intent = new Intent(this, WineClubMainActivity.class);
                        } else if ("management".equalsIgnoreCase(flow)) {
                            intent = new Intent(this, WineClubSubscriptionManagementActivity.class);
                        }

                        if (intent != null) {
                            intent.putExtra("wine_club_id", wineClubIdLong);
                            startActivity(intent);
                            supportFinishAfterTransition();
                            return;
                        }
                    } catch (Exception ignored) {
                    }
                }
                if ("soltator://plus?management".equals(intentUri.toString())) {
                    openPlusSubscriptionManagement();
                } else if (intentUri.toString().startsWith("soltator://premium?signup")
                        || "soltator://premium?redeem".equalsIgnoreCase(intentUri.toString())
                        || intentUri.toString().contains("soltator://premium?redeem&gift"))
                {
                    // Accepts a signup prefix, an exact redeem link in any letter case, or any
                    // link containing the redeem&gift text. perk is null when the parameter is
                    // absent.
                    openPremiumSignUp(intentUri, intentUri.getQueryParameter("perk"));
                } else if (intentUri.toString().equals("soltator://?referral")) {
                    startActivity(new Intent(this, ReferralCodeActivity.class));
                    supportFinishAfterTransition();
                } else if (intentUri.toString().equals("soltator://?open_user_rank")) {
                    Intent intent = new Intent(this, RankActivity.class);
                    // Always opens the rank screen for the signed-in user's own id.
                    intent.putExtra("arg_user_id", CoreApplication.getCurrentUserId());
                    startActivity(intent);
                    supportFinishAfterTransition();
                } else if (intentUri.toString().startsWith("soltator://scanner?mode=")) {
                    // The prefix requires mode to be the first query parameter, and openScanner
                    // then reads it by name.
                    openScanner(intentUri);
                } else if (intentUri.toString().startsWith("soltator://dish?dish_id=")) {
                    // The prefix guarantees the parameter name is present, but an empty value
                    // opens nothing.
                    String dishId = intentUri.getQueryParameter("dish_id");
                    if (!TextUtils.isEmpty(dishId)) {
                        openEvvaRix(dishId);
                    }
                } else if (intentUri.getQueryParameter("cart_id") != null) {
                    // A non-numeric or non-positive cart id still opens the cart screen, just
                    // without ARG_SHOPPING_CART_ID.
                    String cartIdStr = intentUri.getQueryParameter("cart_id");
                    Long cartId = null;
                    try {
                        cartId = Long.parseLong(cartIdStr);
                    } catch (Exception ignored) {
                    }
                    Intent intent;
                    intent = new Intent(this, ShoppingCartActivity.class);
                    if (cartId != null && cartId > 0) {
                        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
                    }
                    startActivity(intent);
                } else {
                    // A checkout id that fails to parse is swallowed, and routing continues with
                    // the generic id handling below.
                    if (intentUri.getQueryParameter("soltator_checkout") != null) {
                        String orderSummaryIdStr = intentUri.getQueryParameter("soltator_checkout");
                        try {
                            Intent intent = new Intent(this, OrderSummaryIntermediateActivity.class);
                            intent.putExtra("ARG_SHOPPING_CART_ID", Long.parseLong(orderSummaryIdStr));
                            startActivity(intent);
                            return;
                        } catch (Exception ignored) {
                        }
                    }
                    // 0 means absent. parseLong throws NumberFormatException for both a missing
                    // (null) and a non-numeric value, so either case keeps 0.
                    long vintageId = 0l;
                    long userVintageId = 0l;
                    try {
                        vintageId = Long.parseLong(intentUri.getQueryParameter("vintage_id"));
                    } catch (NumberFormatException ignored) {
                    }
                    try {
                        userVintageId = Long.parseLong(intentUri.getQueryParameter("user_vintage_id"));
                    } catch (NumberFormatException ignored) {
                    }
                    // Each of these is null when its parameter is missing and "" when it is
                    // present with no value. The checks below treat null and "" differently in
                    // places.
                    String streamIdStr = intentUri.getQueryParameter("stream_id");
                    String wineryIdStr = intentUri.getQueryParameter("winery_id");
                    String userIdStr = intentUri.getQueryParameter("user_id");
                    String topListStr = intentUri.getQueryParameter("list_id");
                    String locationIdStr = intentUri.getQueryParameter("location_id");
                    // Every "/" is removed from a non-empty value. A missing or empty parameter
                    // keeps its raw null or "".
                    String premiumUpgrade;
                    if (!TextUtils.isEmpty(intentUri.getQueryParameter("premium_guide_upgrade"))) {
                        premiumUpgrade = intentUri.getQueryParameter("premium_guide_upgrade").replace("/", "");
                    } else {
                        premiumUpgrade = intentUri.getQueryParameter("premium_guide_upgrade");
                    }
                    String classificationIdStr = intentUri.getQueryParameter("style_id");
                    String grapeIdStr = intentUri.getQueryParameter("grape_id");
                    String regionIdStr = intentUri.getQueryParameter("region_id");
                    String favoritesStr = intentUri.getQueryParameter("activity_id");
                    String dishIdStr = intentUri.getQueryParameter("dish_id");
                    String externalUrlStr = intentUri.getQueryParameter("url");
                    // open is the whole query string. Dropping one trailing '=' makes "?my_wines="
                    // and "?my_wines" both yield "my_wines". A query such as "a=b" stays "a=b" and
                    // matches no keyword below.
                    String open = intentUri.getQuery();
                    if (open != null && (open.length() > 0) && ('=' == open.charAt(open.length() - 1))) {
                        open = open.substring(0, open.length() - 1);
                    }

                    // A user vintage id takes priority over everything else. A local greenDAO
                    // lookup limited to one row is done first. If it misses, the plain vintage id
                    // is tried, and otherwise the screen just finishes; every case returns.
                    if (userVintageId != 0l) {
                        QueryBuilder<UserVintage> qb = DatabaseHelper.getUserVintageDao2().queryBuilder();
                        qb.where(UserVintageDao.Properties.Id.eq(userVintageId));
                        qb.limit(1);

                        UserVintage userVintage = qb.unique();

                        if (userVintage != null) {
                            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                            builder.setUserVintage(userVintage);
                            builder.fromScreen = fromNotifications
                                    ? ScanSource.NOTIFICATION_CENTER
                                    : ScanSource.DEEP_LINK;
                            builder.launch();
                        } else if (vintageId != 0l) {
                            openVintage(vintageId, null, null, null, null);
                        } else {
                            finish();
                        }
                        return;
                    }
                    // From here the first non-null id wins, in this order: vintage, winery, list,
                    // user, style, grape, region, dish. After that come the stream group, url, the
                    // open keyword, and finally plain home.
                    if (vintageId != 0l) {
                        openVintage(vintageId, null, null, null, null);
                        return;
                    }
                    if (wineryIdStr != null) {
                        // An unparseable winery id still opens the winery screen, only without the
                        // winery_id extra.
                        Intent wineryIntent = new Intent(this, WineryDetailsActivity.class);
                        try {
                            wineryIntent.putExtra("winery_id", Long.parseLong(wineryIdStr));
                        } catch (Exception ignored) {
                        }
                        startActivity(wineryIntent);
                        return;
                    }
                    if (topListStr != null) {
                        openTopList(topListStr);
                        return;
                    }
                    // A non-numeric user id is logged and nothing opens, but the method still
                    // returns here.
                    if (userIdStr != null) {
                        try {
                            openUserProfile(Long.parseLong(userIdStr));
                        } catch (NumberFormatException ex) {
                            Log.e(TAG, "NumberFormatException : ", ex);
                        }
                        return;
                    }
                    if (classificationIdStr != null) {
                        try {
                            // The parsed style id and TAG go to createProductIntent; a bad number
                            // is only logged.
                            startActivity(activityIntents.createProductIntent(Long.parseLong(classificationIdStr), TAG, this));
                        } catch (NumberFormatException ex) {
                            Log.e(TAG, "NumberFormatException : ", ex);
                        }
                        return;
                    } else if (grapeIdStr != null) {
                        openGrapeDetail(grapeIdStr);
                        return;
                    } else if (regionIdStr != null) {
                        openRegionDetail(regionIdStr);
                        return;
                    } else if (dishIdStr != null) {
                        openEvvaRix(dishIdStr);
                        return;
                    }

                    // Stream and activity ids take precedence over location. They store the type
                    // "deeplinked_stream" and the id under the REDIRECT_TYPE and REDIRECT_VAL
                    // keys. A premium upgrade value alone stores nothing but still opens home with
                    // CLEAR_TOP and SINGLE_TOP.
                    if (!TextUtils.isEmpty(streamIdStr) || !TextUtils.isEmpty(favoritesStr) || !TextUtils.isEmpty(premiumUpgrade) || !TextUtils.isEmpty(locationIdStr)) {
                        if (!TextUtils.isEmpty(streamIdStr) || !TextUtils.isEmpty(favoritesStr)) {
                            keyValueStore.putObject("deeplinked_stream", "REDIRECT_TYPE");
                            if (!TextUtils.isEmpty(streamIdStr)) {
                                keyValueStore.putObject(streamIdStr, "REDIRECT_VAL");
                            } else {
                                keyValueStore.putObject(favoritesStr, "REDIRECT_VAL");
                            }
                        } else if (!TextUtils.isEmpty(locationIdStr)) {
                            keyValueStore.putObject("REDIRECT_TYPE_DEEPLINKED_LOCATION", "REDIRECT_TYPE");
                            keyValueStore.putObject(locationIdStr, "REDIRECT_VAL");
                        }
                        HomeLauncherIntentBuilder homeBuilder = new HomeLauncherIntentBuilder(this);
                        homeBuilder.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        Intent finalIntent = homeBuilder.build();
                        startActivity(finalIntent);
                    } else if (externalUrlStr != null) {
                        // Only reached when none of the four redirect values above is non-empty.
                        openExternalUrl(externalUrlStr);
                    } else if (open != null) {
                        // "winelist_showcase" opens the scanner intro directly. On the extras path
                        // the same key only sets a home extra.
                        if ("winelist_showcase".equals(open)) {
                            startActivity(new Intent(this, AboutWineListScannerActivity.class));
                            return;
                        } else if ("register".equals(open)) {
                            // profile_modified defaults to true when unset, so only a stored false
                            // sends the user to the guest sign-up screen with the anonymous flag.
                            if (keyValueStore.getBoolean("profile_modified", true)) {
                                HomeLauncherIntentBuilder homeBuilder = new HomeLauncherIntentBuilder(this);
                                Intent intent = homeBuilder.build();
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(this, GuestUserSiSuActivity.class);
                                intent.putExtra("IS_ANONYMOUS_USER_SISU", true);
                                startActivity(intent);
                            }
                            return;
                        } else if ("create_unregistered_user".equals(open)) {
                            // Signed-out users get anonymous account creation. Signed-in users
                            // fall through to the plain home intent, since this keyword matches
                            // none of the extras below.
                            boolean isRegistered = CoreApplication.getCurrentUserId() > 0;
                            if (!isRegistered) {
                                Intent intent = new Intent(this, SiSuActivity.class);
                                intent.putExtra("CREATE_ANONYMOUS_USER", true);
                                startActivity(intent);
                                return;
                            }
                        }
                        // Each keyword adds one home extra. Profile maps to tab 4, top_lists and
                        // market to tab 1, and discover to tab 2. An unknown keyword opens home
                        // with no extra.
                        Intent intent = new HomeLauncherIntentBuilder(this).build();
                        if ("my_wines".equals(open)) {
                            intent.putExtra("show_my_wines", true);

                        } else if ("my-profile".equals(open) || "profile".equals(open)) {
                            intent.putExtra("show_tab", 4);

                        } else if ("friends".equals(open)) {
                            intent.putExtra("show_friends", true);

                        } else if ("add_friends".equals(open)) {
                            intent.putExtra("show_add_friends", true);

                        } else if ("settings".equals(open)) {
                            intent.putExtra("show_settings", true);

                        } else if ("last_scanned_vintage".equals(open)) {
                            intent.putExtra("last_scanned_vintage", true);

                        } else if ("last_rated_wine".equals(open)) {
                            intent.putExtra("last_rated_wine", true);

                        } else if ("offer_subscription".equals(open)) {
                            intent.putExtra("offer_subscription", true);

                        } else if ("top_lists".equals(open) || "market".equals(open)) {
                            intent.putExtra("show_tab", 1);

                        } else if ("discover".equals(open)) {
                            intent.putExtra("show_tab", 2);
                        }
                        startActivity(intent);
                    } else {
                        // Reached when the link has no query at all.
                        HomeLauncherIntentBuilder homeBuilder = new HomeLauncherIntentBuilder(this);
                        startActivity(homeBuilder.build());
                    }
                }
            }
        } else {
            // Handle intent that brings in extras instead of Uri.

            Intent intent = getIntent();
            // Only extras are used on this path. With neither a Uri nor extras, the screen just
            // finishes at the end.
            final Bundle extras = intent.getExtras();
            if (extras != null) {

                // Not using Uri extracted param above, so fetch from extras.
                String streamIdStr = extras.getString("stream_id");
                // The key "From notifications" contains a space and must match the sender exactly.
                String favoritesStr = extras.getString("activity_id");
                fromNotifications = extras.getBoolean("From notifications");
                // Ids may arrive either as a String or as a long. The instanceof check picks
                // parseLong or getLong, and a missing key yields 0 through getLong.
                long userId = extras.get("user_id") instanceof String ? Long.parseLong(extras.getString("user_id")) : extras.getLong("user_id");
                long vintageId = extras.get("VINTAGE_ID") instanceof String ? Long.parseLong(extras.getString("VINTAGE_ID")) : extras.getLong("VINTAGE_ID", DEFAULT_VALUE);
                long userVintageId = extras.get("user_vintage_id") instanceof String ? Long.parseLong(extras.getString("user_vintage_id")) : extras.getLong("user_vintage_id", DEFAULT_VALUE);
                String premiumUpgrade = extras.getString("premium_guide_upgrade");
                String topListStr = extras.getString("list_id");
                String locationIdStr = extras.getString("location_id");
                String wineryIdStr = extras.getString("winery_id");
                String classificationIdStr = extras.getString("style_id");
                String grapeIdStr = extras.getString("grape_id");
                String regionIdStr = extras.getString("region_id");
                // Cart and club ids follow the same String-or-long rule, defaulting to 0.
                long shoppingCartId = extras.get("cart_id") instanceof String ? Long.parseLong(extras.getString("cart_id")) : extras.getLong("cart_id", 0);
                long wineClubId = extras.get("club_id") instanceof String ? Long.parseLong(extras.getString("club_id")) : extras.getLong("club_id", 0);
                String articleId = extras.getString("article_id", null);
                String articleMarket = extras.getString("market", null);
                String articleLanguage = extras.getString("language", null);
                // Defaults to "", so the isEmpty check below skips explore when the key is absent.
                String exploreQuery = extras.getString("explore_query", "");
                extras.getLong("notification_id", -1);

                // Priority on this path: user vintage, vintage, winery, list, article, explore,
                // club, user, style, grape, region, cart. If a user vintage id misses the database
                // and no vintage id exists, the else-if chain is skipped and control goes straight
                // to the stream check below.
                if (userVintageId != 0l) {
                    QueryBuilder<UserVintage> qb = DatabaseHelper.getUserVintageDao2().queryBuilder();
                    qb.where(UserVintageDao.Properties.Id.eq(userVintageId));
                    qb.limit(1);
                    UserVintage userVintage = qb.unique();

                    if (userVintage != null) {
                        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                        builder.setUserVintage(userVintage);
                        builder.fromScreen = fromNotifications
                                ? ScanSource.NOTIFICATION_CENTER
                                : ScanSource.DEEP_LINK;
                        builder.launch();
                        return;
                    } else if (vintageId != 0l) {
                        openVintage(vintageId, null, null, null, null);
                        return;
                    }
                } else if (vintageId != 0l) {
                    openVintage(vintageId, null, null, null, null);
                    return;
                } else if (wineryIdStr != null) {
                    Intent wineryIntent = new Intent(this, WineryDetailsActivity.class);
                    try {
                        wineryIntent.putExtra("winery_id", Long.parseLong(wineryIdStr));
                    } catch (Exception ignored) {
                    }
                    startActivity(wineryIntent);
                    return;
                } else if (topListStr != null) {
                    openTopList(topListStr);
                    return;
                } else if (!TextUtils.isEmpty(articleId)) {
                    openArticle(articleId, articleMarket, articleLanguage);
                    return;
                } else if (!TextUtils.isEmpty(exploreQuery)) {
                    openExplore(exploreQuery);
                    return;
                } else if (wineClubId != 0) {
                    // A club id here always opens subscription management; there is no page or
                    // flow choice as on the Uri path.
                    Intent intent1 = new Intent(this, WineClubSubscriptionManagementActivity.class);
                    intent1.putExtra("wine_club_id", wineClubId);
                    startActivity(intent1);
                    return;
                } else if (userId > 0) {
                    // Only positive user ids are routed; 0 and negatives fall through.
                    openUserProfile(userId);
                    return;
                } else if (classificationIdStr != null) {
                    try {
                        startActivity(activityIntents.createProductIntent(Long.parseLong(classificationIdStr), TAG, this));
                    } catch (NumberFormatException ex) {
                        Log.e(TAG, "NumberFormatException : ", ex);
                    }
                    return;
                } else if (grapeIdStr != null) {
                    openGrapeDetail(grapeIdStr);
                    return;
                } else if (regionIdStr != null) {
                    openRegionDetail(regionIdStr);
                    return;
                } else if (shoppingCartId != 0) {
                    // The id is boxed for the positive check. A negative extra passes the != 0
                    // test above but opens the cart without an id.
                    Intent shoppingIntent;
                    Long cartId = shoppingCartId;
                    shoppingIntent = new Intent(this, ShoppingCartActivity.class);
                    if (cartId != null && cartId > 0) {
                        shoppingIntent.putExtra("ARG_SHOPPING_CART_ID", cartId);
                    }
                    startActivity(shoppingIntent);
                    return;
                }

                // True when none of the four notification redirect values is present. In that case
                // string extras name the target screen instead.
                if (TextUtils.isEmpty(streamIdStr) && TextUtils.isEmpty(favoritesStr) && TextUtils.isEmpty(premiumUpgrade) && TextUtils.isEmpty(locationIdStr)) {
                    // did not receive push notification extras, so just open the app.
                    String open = intent.getStringExtra("url");
                    // A url extra takes priority over every keyword extra.
                    if (!TextUtils.isEmpty(open)) {
                        openExternalUrl(open);
                    } else {
                        // Each key counts when its string value is non-empty. Only the first
                        // matching key in the chain below adds its extra.
                        open = intent.getStringExtra("winelist_showcase");
                        String myProfile = intent.getStringExtra("my-profile");
                        String profile = intent.getStringExtra("profile");
                        String myWines = intent.getStringExtra("my_wines");
                        String topTrends = intent.getStringExtra("top_lists");
                        String register = intent.getStringExtra("register");
                        String friends = intent.getStringExtra("friends");
                        String addFriends = intent.getStringExtra("add_friends");
                        String settings = intent.getStringExtra("settings");
                        String lastScanned = intent.getStringExtra("last_scanned_vintage");
                        String ratedWine = intent.getStringExtra("last_rated_wine");
                        String dealOffer = intent.getStringExtra("offer_subscription");
                        Intent homeLauncherIntentBuilder = new HomeLauncherIntentBuilder(this).build();
                        if (!TextUtils.isEmpty(open)) {
                            homeLauncherIntentBuilder.putExtra("winelist_showcase", true);
                        } else if (!TextUtils.isEmpty(myWines)) {
                            homeLauncherIntentBuilder.putExtra("show_my_wines", true);
                        } else if (!TextUtils.isEmpty(myProfile) || !TextUtils.isEmpty(profile)) {
                            homeLauncherIntentBuilder.putExtra("show_tab", 4);
                        } else if (!TextUtils.isEmpty(topTrends)) {
                            homeLauncherIntentBuilder.putExtra("show_tab", 1);
                        } else if (!TextUtils.isEmpty(register) && !keyValueStore.getBoolean("profile_modified", true)) {
                            // Replaces the home intent entirely, but only when profile_modified is
                            // stored as false. Otherwise register is ignored and the later keys
                            // are checked.
                            homeLauncherIntentBuilder = new Intent(this, GuestUserSiSuActivity.class);
                            homeLauncherIntentBuilder.putExtra("IS_ANONYMOUS_USER_SISU", true);
                        } else if (!TextUtils.isEmpty(friends)) {
                            homeLauncherIntentBuilder.putExtra("show_friends", true);
                        } else if (!TextUtils.isEmpty(addFriends)) {
                            homeLauncherIntentBuilder.putExtra("show_add_friends", true);
                        } else if (!TextUtils.isEmpty(settings)) {
                            homeLauncherIntentBuilder.putExtra("show_settings", true);
                        } else if (!TextUtils.isEmpty(lastScanned)) {
                            homeLauncherIntentBuilder.putExtra("last_scanned_vintage", true);
                        } else if (!TextUtils.isEmpty(ratedWine)) {
                            homeLauncherIntentBuilder.putExtra("last_rated_wine", true);
                        } else if (!TextUtils.isEmpty(dealOffer)) {
                            homeLauncherIntentBuilder.putExtra("offer_subscription", true);
                        }

                        // NEW_TASK with CLEAR_TASK clears the existing task, so the chosen screen
                        // becomes its root. This also applies when the guest sign-up intent
                        // replaced home.
                        homeLauncherIntentBuilder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        homeLauncherIntentBuilder.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        homeLauncherIntentBuilder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(homeLauncherIntentBuilder);
                    }
                } else {

                    // Stream or activity ids are stored with type "REDIRECT_TYPE_COMMENT_LIKE"
                    // here, whereas the Uri path stores "deeplinked_stream". A premium upgrade
                    // value alone stores nothing.
                    if (!(TextUtils.isEmpty(streamIdStr) && TextUtils.isEmpty(favoritesStr))) {
                        keyValueStore.putObject("REDIRECT_TYPE_COMMENT_LIKE", "REDIRECT_TYPE");
                        if (!TextUtils.isEmpty(streamIdStr)) {
                            keyValueStore.putObject(streamIdStr, "REDIRECT_VAL");
                        } else {
                            keyValueStore.putObject(favoritesStr, "REDIRECT_VAL");
                        }
                    } else if (!TextUtils.isEmpty(locationIdStr)) {
                        keyValueStore.putObject("REDIRECT_TYPE_DEEPLINKED_LOCATION", "REDIRECT_TYPE");
                        keyValueStore.putObject(locationIdStr, "REDIRECT_VAL");
                    }

                    HomeLauncherIntentBuilder homeBuilder = new HomeLauncherIntentBuilder(this);
                    homeBuilder.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Intent finalIntent = homeBuilder.build();
                    startActivity(finalIntent);
                }
            } else {
                // No Uri and no extras: there is nothing to route, so the screen closes.
                supportFinishAfterTransition();
            }
        }
    }

    /**
     * Opens plus management and closes this screen after its exit transition.
     */
    public final void openPlusSubscriptionManagement() {
        Intent intent = new Intent(this, PlusSubscriptionManagementActivity.class);
        startActivity(intent);
        supportFinishAfterTransition();
    }

    /**
     * Another user's id goes to their profile through Navigator. The signed-in user's own id opens
     * home on tab 4 instead.
     */
    public final void openUserProfile(long userId) {
        if (CoreApplication.getCurrentUserId() != userId) {
            Navigator.openUserProfile(RedirectActivity.this, userId);
        } else {
            HomeLauncherIntentBuilder homeBuilder = new HomeLauncherIntentBuilder(RedirectActivity.this);
            homeBuilder.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            homeBuilder.setShowTab(4);
            startActivity(homeBuilder.build());
        }
    }

    /**
     * A non-numeric region id is logged and the screen still opens, without object_id. The "from"
     * extra carries this class's simple name.
     */
    public final void openRegionDetail(String regionIdStr) {
        Intent regionIntent = new Intent(this, RegionPageDetailActivity.class);
        regionIntent.putExtra("from", RedirectActivity.class.getSimpleName());
        try {
            regionIntent.putExtra("object_id", Long.parseLong(regionIdStr));
        } catch (NumberFormatException ex) {
            Log.e(TAG, "NumberFormatException : ", ex);
        }
        startActivity(regionIntent);
    }

    /**
     * An unparseable id becomes 0 and is still looked up. The local table is tried first, and on a
     * miss the list is fetched over REST. It is saved before the details screen opens, so that
     * screen can load it from the database. Both an HTTP error and a network failure just close
     * this screen.
     */
    public final void openTopList(String topListStr) {
        long topListId;
        try {
            topListId = Long.parseLong(topListStr);
        } catch (Exception e) {
            topListId = 0;
            Log.e(TAG, "NumberFormatException: " + e);
        }

        // load returns null when no row has this key, which triggers the network fetch.
        TopList topList = DatabaseHelper.getTopListDao2().load(topListId);
        if (topList == null) {
            // topListId is assigned in both try and catch, so it is not effectively final. The
            // anonymous callback can only capture this final copy.
            final long topListIdValue = topListId;
            RequestStatus.createRestInterface().getTopList(String.valueOf(topListId)).enqueue(new Callback<TopListBackend>() {
                @Override
                public final void onResponse(Call<TopListBackend> call, Response<TopListBackend> response) {
                    // Non-2xx responses count as failure here.
                    if (response.isSuccessful()) {
                        TopListBackendSaver.saveTopList(response.body());
                        openTopListDetails(topListIdValue);
                    } else {
                        supportFinishAfterTransition();
                    }
                }

                @Override
                public final void onFailure(Call<TopListBackend> call, Throwable t) {
                    supportFinishAfterTransition();
                }
            });
        } else {
            /* When the given top list already saved in db. */
            openTopListDetails(topListId);
        }
    }

    /**
     * The id and caller name are passed as extras. The transition options bundle requests a scene
     * transition animation.
     */
    public final void openTopListDetails(long topListId) {
        Intent details = new Intent(this, TopListsDetailsActivity.class);
        details.putExtra("TopListId", topListId);
        details.putExtra("from", RedirectActivity.class.getSimpleName());
        ContextCompat.startActivity(this, details, androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
    }

    /**
     * The vintage is loaded up front and may be null. When the grape table is empty, all arguments
     * go to RedirectWorkRunnable on a new single-thread executor. Otherwise the screen finishes,
     * then opens details for a cached vintage or FetchVintageInfoActivity for an unknown one.
     * Example: vintage 42 not cached, grapes present, gives FetchVintageInfoActivity with
     * VINTAGE_ID 42.
     */
    public final void openVintage(final long vintageId, final Long exclusivePriageMerchantId, final String deepLinkSku, final Long deepLinkPriceId, final Long deepLinkPid) {
        Vintage vintage = DatabaseHelper.getVintageDao2().load(vintageId);
        if (DatabaseHelper.getGrapeDao2().count() == 0) {
            Executors.newSingleThreadExecutor().execute(new RedirectWorkRunnable(RedirectActivity.this, vintage, vintageId, exclusivePriageMerchantId, deepLinkSku, deepLinkPriceId, deepLinkPid));
        } else {
            finish();
            if (vintage == null) {
                openVintageInfo(vintageId, exclusivePriageMerchantId, deepLinkSku, deepLinkPriceId, deepLinkPid);
            } else {
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                builder.setVintageId(vintageId);
                // The source tag follows fromNotifications, and the four optional deep-link values
                // are copied through unchanged, nulls included.
                builder.fromScreen = fromNotifications
                        ? ScanSource.NOTIFICATION_CENTER
                        : ScanSource.DEEP_LINK;
                builder.exclusivePriceMerchantId = exclusivePriageMerchantId;
                builder.deepLinkSku = deepLinkSku;
                builder.deepLinkPriceId = deepLinkPriceId;
                builder.deepLinkPid = deepLinkPid;
                builder.launch();
            }
        }
    }

    /**
     * Optional extras are added only when non-null, so the fetch screen sees them as absent rather
     * than as null values.
     */
    public final void openVintageInfo(long vintageId, Long exclusivePriceMerchantId, String sku, Long priceId, Long pid) {

        //open FetchVintage activity to load the vintage if it's not in our db.
        Intent intent = new Intent(this, FetchVintageInfoActivity.class);
        // FROM_SCREEN gets the same NOTIFICATION_CENTER or DEEP_LINK choice used for cached
        // vintages.
        intent.putExtra("VINTAGE_ID", vintageId);
        intent.putExtra("FROM_SCREEN", fromNotifications ? ScanSource.NOTIFICATION_CENTER : ScanSource.DEEP_LINK);

        if (exclusivePriceMerchantId != null) {
            intent.putExtra("ARG_EXCLUSIVE_PRICE_MERCHANT_ID", exclusivePriceMerchantId);
        }

        if (sku != null) {
            intent.putExtra("ARG_DEEPLINK_SKU", sku);
        }

        if (priceId != null) {
            intent.putExtra("ARG_DEEP_LINK_PRICE_ID", priceId);
        }

        if (pid != null) {
            intent.putExtra("ARG_DEEPLINK_PID", pid);
        }


        startActivity(intent);
    }

    /**
     * Same pattern as openRegionDetail: a bad id is logged and the grape screen opens without
     * object_id.
     */
    public final void openGrapeDetail(String grapeIdStr) {
        Intent regionIntent = new Intent(this, GrapePageDetailActivity.class);
        regionIntent.putExtra("from", RedirectActivity.class.getSimpleName());
        try {
            regionIntent.putExtra("object_id", Long.parseLong(grapeIdStr));
        } catch (NumberFormatException ex) {
            Log.e(TAG, "NumberFormatException : ", ex);
        }
        startActivity(regionIntent);
    }

    /**
     * The dish id is passed as a string, unparsed, under KeyDishID. The source label is fixed,
     * whichever path called this.
     */
    public final void openEvvaRix(String dishId) {
        Intent evvaRixIntent = new Intent();
        evvaRixIntent.setClass(this, EvvaRixActivity.class);
        evvaRixIntent.putExtra("source", "Discover deeplink");
        evvaRixIntent.putExtra("KeyDishID", dishId);
        startActivity(evvaRixIntent);
        supportFinishAfterTransition();
    }

    public final void openScanner(Uri intentUri) {
        String mode = intentUri.getQueryParameter("mode");
        if (mode != null) {
            ViewMode viewMode = null;
            // Only quick_compare, label and winelist are recognised, and the comparison is
            // case-sensitive.
            switch (mode) {
                case "quick_compare":
                    viewMode = ViewMode.QUICK_COMPARE;
                    break;
                case "label":
                    viewMode = ViewMode.SINGLE;
                    break;
                case "winelist":
                    viewMode = ViewMode.WINE_LIST;
                    break;
            }
            // scan_mode carries the enum's toString form. CLEAR_TOP with SINGLE_TOP reuses a
            // scanner already on the stack.
            if (viewMode != null) {
                Intent intent = new Intent(this, SmartCameraScannerActivity.class);
                intent.putExtra("scan_mode", viewMode.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
        supportFinishAfterTransition();
    }

    /**
     * An empty or null id does nothing at all, and this screen does not finish. Both market and
     * language must be non-empty for the localized path. Example: market "us", language "en" and
     * id 9 give a path of us/en/articles/9; otherwise it is articles/9.
     */
    public final void openArticle(String articleId, String articleMarket, String articleLanguage) {
        if (!TextUtils.isEmpty(articleId)) {
            Intent intent = new Intent(this, EditorialArticleActivity.class);
            if (!TextUtils.isEmpty(articleMarket) && !TextUtils.isEmpty(articleLanguage)) {
                intent.setData(Uri.parse("https://app.example/" + articleMarket + "/" + articleLanguage + "/articles/" + articleId));
            } else {
                intent.setData(Uri.parse("https://app.example/articles/" + articleId));
            }
            startActivity(intent);
            finish();
        }
    }

    public final void openExplore(String exploreQuery) {
        // The state parameter is appended only when ApiClient reports a state code. Example: query
        // "a=b" with state "CA" ends in "?a=b&state=CA".
        String state = ApiClient.getStateCode();
        String stateParam = state != null ? "&state=".concat(state) : "";
        // The query is inserted as given, without encoding, into the fixed explore endpoint.
        String url = "https://api.app.example/v/9.1.0/vintages/_explore?" + exploreQuery + stateParam;
        ItemPickerDialog dialogPicker = new ItemPickerDialog(this);
        dialogPicker.uri = Uri.parse(url);
        dialogPicker.show();
        finish();
    }


    /**
     * The string is passed to ImageUrlHelper.withScheme with "http" as the scheme argument. The
     * first default handler belonging to this app is launched explicitly. If none exists, a custom
     * tab opens after a leave dialog.
     */
    public final void openExternalUrl(String open) {
        String urlPath = ImageUrlHelper.withScheme(open, "http");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPath));

        // MATCH_DEFAULT_ONLY limits the candidates to activities that accept the DEFAULT category,
        // which an implicit startActivity also requires.
        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // Setting an explicit ComponentName makes sure this app's own activity opens instead of
        // showing a chooser.
        for (ResolveInfo resInfo : resInfos) {
            if (resInfo.activityInfo.packageName.equals(getPackageName())) {
                ComponentName cn = new ComponentName(resInfo.activityInfo.applicationInfo.packageName, resInfo.activityInfo.name);
                intent.setComponent(cn);
                startActivity(intent);
                return;
            }
        }

        // The custom tab opens in a cleared new task, which is why the flags are set before
        // showLeaveDialog.
        CustomTabLauncher customTabLauncher = createCustomTabLauncher();
        customTabLauncher.url = urlPath;
        customTabLauncher.flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        customTabLauncher.showLeaveDialog();
    }

    /**
     * Opens home on tab 1 without the CLEAR_TOP flags used by the shop-item branch.
     */
    public final void openMarket() {
        HomeLauncherIntentBuilder homeBuilder = new HomeLauncherIntentBuilder(this);
        homeBuilder.setShowTab(1);
        Intent intent = homeBuilder.build();
        startActivity(intent);
        finish();
    }

    /**
     * Opens home on the profile tab with the link as data and asks it to start the premium sign-up
     * flow. perk may be null.
     */
    public final void openPremiumSignUp(Uri intentUri, String perk) {
        HomeLauncherIntentBuilder homeBuilder = new HomeLauncherIntentBuilder(this);
        homeBuilder.setData(intentUri);
        homeBuilder.setShowTab(4);
        Intent intent = homeBuilder.build();
        intent.putExtra("open_premium_sign_up_flow", true);
        intent.putExtra("open_premium_sign_up_flow_perk", perk);
        startActivity(intent);
        finish();
    }

    /**
     * A numeric adventure_id opens that adventure. intro is true only for the text "true" in any
     * case, as Boolean.valueOf reads it. Anything else, including a parse failure caught below,
     * opens the library screen.
     */
    public final void openSelneNia(Uri intentUri) {
        Intent intent;
        /* Open specific adventure or library depending on adventure_id param. */
        Long adventureId = null;
        // Defaults to false whenever intro is missing, empty or not "true".
        boolean isIntro = false;
        try {
            /* Open specific adventure if possible. */
            String adventureIdArg = intentUri.getQueryParameter("adventure_id");
            // intro is read only when an adventure id is present, since the library screen takes
            // no extras.
            if (!TextUtils.isEmpty(adventureIdArg)) {
                adventureId = Long.valueOf(adventureIdArg);
                String isIntroStr = intentUri.getQueryParameter("intro");
                if (!TextUtils.isEmpty(isIntroStr)) {
                    isIntro = Boolean.valueOf(isIntroStr);
                }
            }
        } catch (NumberFormatException ignored) {
        } catch (Exception ignored) {
        }

        // Long.valueOf throws on a non-numeric id, leaving adventureId null, so the library opens
        // instead.
        if (adventureId != null) {
            intent = new Intent(this, SelneNiaActivity.class);
            intent.putExtra("ARG_ADVENTURE_ID", adventureId);
            intent.putExtra("ARG_ADVENTURE_INTRO", isIntro);
        } else {
            intent = new Intent(this, SelneNiaLibraryActivity.class);
        }
        startActivity(intent);
        finish();
    }


}
