/*
 * Sends app analytics to several backends. trackEvent builds each event from shared device and
 * preference properties plus the caller's key/value pairs. It copies the event to the in-app debug
 * log when tracking is enabled and sends it to Firebase through RemoteConfigHelper. dispatchEvent
 * then sends it to Mixpanel, to the helper logger and to Braze, according to the event-name sets
 * in the parent class. initialize gathers user statistics from the local database, preferences, an
 * optional purchase-order request and cache and database sizes, and pushes them as user properties
 * to the same backends. The Mixpanel client is built in the constructor and may be null, so each
 * Mixpanel call checks it first.
 */
package app.tracking;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.AnalyticsTracker.AnalyticsEvent;
import app.analytics.AnalyticsTracker.SignInMethod;

import app.api.RepositoryProvider;
import app.api.ServiceLocator;
import soltator.web.app.R;

import app.di2.CellarQueries;

import com.braze.Braze;
import com.braze.models.outgoing.BrazeProperties;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.helpers.AnalysisLogger;
import com.soltator.helpers.DateUtils2;
import com.soltator.helpers.NotificationHelper2;
import com.soltator.helpers.RemoteConfigHelper;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.jsonModels.PlusSubscription;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.retrofit.ApiClient;

import database.DatabaseHelper;

import queries.OrderedQuery;

import org.greenrobot.greendao.query.QueryBuilder;

import app.locale.LocaleManager;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import retrofit2.Response;

import app.market.OrderHistoryHelper;

import app.premium2.PlusSubscriptionUseCase;

import reporting.ErrorReporter;

import app.helpers2.RequestStatus;

import app.defaults.UserHelper;

import com.mixpanel.android.util.MPLog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.Property;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsTracker extends app.analytics.AnalyticsTracker implements app.api.AnalyticsTracker {
    /**
     * Its labels are the event parameter keys whose values trackEvent parses as JSON arrays
     * instead of storing them as plain strings.
     */
    public enum Section2 {
        HIGHLIGHTS("Highlights"),
        FILTERS("Filters");
        
        public final String label;

        Section2(String s) {
            this.label = s;
        }

        /**
         * Returns a new array on each call, so a caller changing it does not affect the enum.
         */
        public static Section2[] getAll() {
            return new Section2[]{HIGHLIGHTS, FILTERS};
        }
    }

    /**
     * Reads a flag from the wine-list preferences, false when unset; it gates copying events and
     * user properties into the in-app event log.
     */
    public static boolean isTrackingEnabled() {
        return CoreApplication.instance.getWineListPreferences().getBoolean("pref_is_tracking_enabled", false);
    }

    // Keys whose values are sent as JSON arrays instead of plain strings
    public static boolean isArrayKey(String str) {
        // The match ignores case, so "filters" and "FILTERS" both count as array keys.
        for (Section2 section2 : Section2.class.getEnumConstants()) {
            if (section2.label.equalsIgnoreCase(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flattens the JSON object into alternating key and value entries, which EventLogAdapter later
     * shows as a bracketed list; key order follows the JSONObject iterator. The key is added
     * before its value is read, so a value that getString cannot return leaves the key without a
     * following value.
     */
    public static void forwardEvent(AnalyticsEvent analyticsEvent, JSONObject jSONObject) {
        ArrayList arrayList = new ArrayList(Collections.emptyList());
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            arrayList.add(next);
            try {
                arrayList.add(jSONObject.getString(next));
            } catch (JSONException unused) {
            }
        }
        EventLogAdapter.enqueue(analyticsEvent, (Serializable[]) arrayList.toArray(new Serializable[0]));
    }

    /**
     * Registers the logger on this object and on the shared instance from getInstance(), then sets
     * Mixpanel's own log level and builds the client from the token resource. If building the
     * client throws, the error is logged and reported, and later Mixpanel calls skip while client
     * is null.
     */
    public AnalyticsTracker(Context context, AnalysisLogger analysisLogger) {
        setHelper(analysisLogger);
        getInstance().setHelper(analysisLogger);
        MPLog.setLevel(6);
        try {
            this.client = MixpanelAPI.getInstance(context, context.getString(R.string.mixpanel_token), false);
        } catch (Exception e) {
            Log.e("b", "Exception: " + e);
            ErrorReporter.getInstance().report(e);
        }
    }

    @Override
    public final void trackStart(SignInMethod signInMethod) {
        getInstance().trackEvent(AnalyticsEvent.SIGN_UP_SUCCESS, "Method", signInMethod.toString());
        Bundle bundle = new Bundle();
        bundle.putString("method", signInMethod.toString());
        RemoteConfigHelper.getInstance().logEvent("sign_up", bundle);
    }

    @Override
    public final void trackEvent(AnalyticsEvent analyticsEvent, Serializable... serializableArr) {
        if (analyticsEvent == null) {
            Log.w("b", "No event provided!");
            return;
        }
        Bundle bundle = new Bundle();
        JSONObject jSONObject = new JSONObject();
        SharedPreferences wineListPreferences = CoreApplication.getCurrentApp().getWineListPreferences();
        try {
            // Missing preferences become empty strings rather than absent keys, so these
            // properties appear even when nothing is stored.
            jSONObject.put("Country app", wineListPreferences.getString("pref_key_country", ""));
            jSONObject.put("State app", wineListPreferences.getString("pref_key_state", ""));
            jSONObject.put("Push notifications enabled", String.valueOf(NotificationHelper2.areNotificationsEnabled(CoreApplication.getInstance())));
            jSONObject.put("Geolocation tracking enabled", String.valueOf(CoreApplication.getInstance().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED));
            jSONObject.put("propensity_segment", wineListPreferences.getString("user_segment", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Counters are copied after the base properties, so a counter with one of those names
        // overwrites it.
        app.analytics.AnalyticsTracker.counters.forEach(new JsonPutConsumer(jSONObject));
        if (serializableArr != null) {
            // Parameters come as key/value pairs
            for (int i = 0; i < serializableArr.length; i += 2) {
                try {
                    // An odd trailing element has no partner and is dropped; for example
                    // ("Method", "Google", "x") yields the single pair Method=Google.
                    int i2 = i + 1;
                    if (i2 < serializableArr.length) {
                        // Elements are turned into text by concatenation, so a null element
                        // becomes the string "null" instead of throwing.
                        String str = ((Object) serializableArr[i]) + "";
                        String str2 = ((Object) serializableArr[i2]) + "";
                        // The Bundle gets the pair before the JSON parse below, so a value that
                        // fails to parse as an array stays in the Bundle but is missing from the
                        // JSON; the exception is logged and the loop moves on.
                        bundle.putString(str, str2);
                        if (isArrayKey(str)) {
                            jSONObject.put(str, new JSONArray(str2));
                        } else {
                            jSONObject.put(str, str2);
                        }
                    }
                } catch (Exception e2) {
                    Log.e("b", "Exception : ", e2);
                }
            }
        }
        // Only the debug log is gated by the tracking flag; Firebase and dispatchEvent receive
        // every non-null event.
        if (isTrackingEnabled()) {
            forwardEvent(analyticsEvent, jSONObject);
        }
        RemoteConfigHelper.getInstance().logEvent(analyticsEvent.displayName, bundle);
        dispatchEvent(analyticsEvent, jSONObject, serializableArr);
    }

    @Override
    public final void trackStop(SignInMethod signInMethod) {
        getInstance().trackEvent(AnalyticsEvent.SIGN_IN_SUCCESS, "Method", signInMethod.toString());
        Bundle bundle = new Bundle();
        bundle.putString("method", signInMethod.toString());
        RemoteConfigHelper.getInstance().logEvent("login", bundle);
    }

    @Override
    public final void setUserId(long j) {
        if (this.client != null && j > 0) {
            String l = Long.toString(j);
            this.client.identify(l);
            this.client.getPeople().identify(l);
        }
    }

    @Override
    public final void initialize(SharedPreferences sharedPreferences, Context context, long j) {
        // Defaults to "us"; also used for the state code and "soltator_app_country" below.
        String string = sharedPreferences.getString("pref_key_country", "us");
        // Finds the newest scanned vintage: user vintages joined to an existing label scan,
        // filtered by a condition built on User_id, ordered by Id descending and limited to one
        // row.
        QueryBuilder<UserVintage> queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder();
        queryBuilder.join(UserVintageDao.Properties.Local_label_id, LabelScan.class).where(LabelScanDao.Properties.Id.isNotNull());
        queryBuilder.where(RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id));
        UserVintage userVintage = OrderedQuery.firstOrdered(queryBuilder, " DESC", new Property[]{UserVintageDao.Properties.Id}, 1);
        Integer num = null;
        // With no scan or no creation date, num stays null and days_since_last_scan below becomes
        // the text "null".
        if (userVintage != null && userVintage.getCreated_at() != null) {
            num = Integer.valueOf(DateUtils2.getTimeDifference(userVintage.getCreated_at(), new Date(), TimeUnit.DAYS));
        }
        User loadCurrentUser = UserHelper.loadCurrentUser();
        int i = 0;
        if (loadCurrentUser != null && loadCurrentUser.getPurchase_order_count() != null) {
            i = loadCurrentUser.getPurchase_order_count().intValue();
        }
        boolean z = sharedPreferences.getBoolean("LAST_ORDER_CALL_SUCCESSFUL", false);
        long j2 = sharedPreferences.getLong("LAST_ORDER_CREATED_AT_IN_MILLIS", -1L);
        Long l = null;
        // The purchase-order request is made only when the user id is positive, no earlier request
        // has succeeded and no last-order time is stored. For example j = 42, flag false and
        // stored time -1 makes the request; any other combination computes the day count from
        // preferences.
        if (j <= 0 || z || j2 != -1) {
            l = OrderHistoryHelper.daysSinceLastOrder(sharedPreferences);
        } else {
            try {
                ErrorReporter.getInstance().breadcrumb("setTrackingUserData");
                // execute() is synchronous, so the calling thread blocks until the server answers
                // or the call fails.
                Response executeWithResponse = ApiClient.getService().getPurchaseOrders(j, 0, 1).execute();
                if (executeWithResponse.isSuccessful()) {
                    // The success flag is stored even when the body is empty, so a user with no
                    // orders does not trigger the request again; l then stays null.
                    sharedPreferences.edit().putBoolean("LAST_ORDER_CALL_SUCCESSFUL", true).apply();
                    try {
                        ArrayList<PurchaseOrder> arrayList = (ArrayList) executeWithResponse.body();
                        if (arrayList != null && !arrayList.isEmpty()) {
                            // The first returned order is saved as the last-order time, and the
                            // day count is then read back through the same preference path as the
                            // other branch.
                            OrderHistoryHelper.saveLastOrderTime(arrayList.get(0));
                            l = OrderHistoryHelper.daysSinceLastOrder(sharedPreferences);
                        }
                    } catch (Exception e) {
                        Log.e("b", "Exception", e);
                    }
                }
            } catch (Exception e2) {
                Log.e("b", "Exception", e2);
            }
        }
        int countByUser = VintageSyncHelper.countByUser(CoreApplication.getCurrentUserId());
        int countUserReviews = CellarQueries.countUserReviews();
        int countWishlistedVintages = CellarQueries.countWishlistedVintages();
        int i2 = CellarQueries.getCellarCounts(DatabaseHelper.getInstance().session, CoreApplication.getCurrentUserId())[1];
        int count = (int) DatabaseHelper.getUserWinePreferenceDao2().count();
        HashMap hashMap = new HashMap();
        hashMap.put("days_since_last_scan", String.valueOf(num));
        hashMap.put("number_of_orders", String.valueOf(i));
        hashMap.put("median_bottle_price", "null");
        hashMap.put("number_of_vintages", String.valueOf(countByUser));
        hashMap.put("number_of_ratings", String.valueOf(countUserReviews));
        hashMap.put("number_of_wish_wines", String.valueOf(countWishlistedVintages));
        hashMap.put("number_of_cellared_wines", String.valueOf(i2));
        hashMap.put("number_of_wine_prefs", String.valueOf(count));
        // Cache and database sizes are best effort: any exception ends the block silently, so the
        // cache size may be recorded while the database size is not.
        try {
            DatabaseHelper s = ServiceLocator.get(context, RepositoryProvider.class).repositories();
            // listFiles returns null when api_cache does not exist; the cache size entry is then
            // left out.
            File[] listFiles = new File(context.getCacheDir(), "api_cache").listFiles();
            if (listFiles != null) {
                // Sums the lengths of the direct entries only; files inside subfolders are not
                // added.
                long j3 = 0;
                for (File file : listFiles) {
                    j3 += file.length();
                }
                hashMap.put("cache_directory_size", String.valueOf(j3));
            }
            s.getClass();
            // SQLite gives the database size in bytes as page count times page size; the result is
            // read back as an int.
            Cursor rawQuery = DatabaseHelper.rawQuery("SELECT page_count * page_size as size FROM pragma_page_count(), pragma_page_size()", null);
            rawQuery.moveToFirst();
            int i3 = rawQuery.getInt(0);
            rawQuery.close();
            hashMap.put("database_size", String.valueOf(i3));
        } catch (Exception unused) {
        }
        hashMap.put("app language", LocaleManager.getInstance().getLanguage());
        // A null day count is sent as the text "null", matching days_since_last_scan.
        hashMap.put("days_since_last_order", l != null ? String.valueOf(l) : "null");
        hashMap.put("Push notifications enabled", String.valueOf(NotificationHelper2.areNotificationsEnabled(context)));
        hashMap.put("Geolocation tracking enabled", String.valueOf(context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED));
        boolean z2 = true;
        // This reflects the system night setting.
        boolean z3 = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        hashMap.put("dark mode enabled", String.valueOf(z3));
        String valueOf = String.valueOf(z3);
        int nightMode = androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode();
        // -1 follows the system setting, 1 forces light, 2 forces dark
        if (-1 != nightMode) {
            if (1 == nightMode) {
                valueOf = String.valueOf(false);
            } else if (2 == nightMode) {
                valueOf = String.valueOf(true);
            } else {
                // Any other default night mode is reported as "none".
                valueOf = "none";
            }
        }
        hashMap.put("app dark mode enabled", valueOf);
        // The state code comes from the stored state and the country read at the start; it is
        // added only when non-empty.
        String stateCode = Address.getStateCode(sharedPreferences.getString("pref_key_state", null), string, context.getResources());
        if (!TextUtils.isEmpty(stateCode)) {
            hashMap.put("soltator_app_state", stateCode);
        }
        HashMap hashMap2 = new HashMap();
        // Subscription properties are collected only for a positive id; a missing or inactive
        // subscription reports soltator_plus_member as false, and each date is added only when it
        // is set.
        if (j > 0) {
            PlusSubscription readSubscription = PlusSubscriptionUseCase.subscriptionFromPreferences(sharedPreferences);
            if (readSubscription != null) {
                if (readSubscription.getActivatedAt() != null) {
                    hashMap2.put("soltator_plus_registration_date", readSubscription.getActivatedAt().toString());
                }
                if (readSubscription.getCancelledAt() != null) {
                    hashMap2.put("soltator_plus_deregistration_date", readSubscription.getCancelledAt().toString());
                }
                if (!readSubscription.isPlusSubscriberActive()) {
                    z2 = false;
                }
            } else {
                z2 = false;
            }
            hashMap2.put("soltator_plus_member", Boolean.toString(z2));
            AnalysisLogger analysisLogger = this.helper;
            if (analysisLogger != null) {
                // The helper receives the value first and the key second.
                analysisLogger.setProperty(Boolean.toString(z2), "soltator_plus_member");
            }
        }
        hashMap.putAll(hashMap2);
        // Every property gathered so far, including the subscription ones, goes through
        // setUserProperty; the three entries added after this loop reach only Firebase and the
        // debug log.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            setUserProperty((String) entry.getKey(), (String) entry.getValue());
        }
        hashMap.put("ml_vision_version", "19.0.0");
        hashMap.put("camerax_version", "1.3.2");
        // The availability check returns a result code, stored here as its decimal text.
        hashMap.put("has_google_play_services", String.valueOf(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)));
        RemoteConfigHelper remoteConfigHelper = RemoteConfigHelper.getInstance();
        String string2 = sharedPreferences.getString("prefs_email", "");
        FirebaseAnalytics firebaseAnalytics = remoteConfigHelper.analytics;
        // Without a Firebase analytics instance no Firebase user properties are set. When it
        // exists, its user id is set even when j is zero or negative.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserId(String.valueOf(j));
            remoteConfigHelper.analytics.setUserProperty("soltator_user_id", String.valueOf(j));
            remoteConfigHelper.analytics.setUserProperty("soltator_email", string2);
            remoteConfigHelper.analytics.setUserProperty("soltator_app_country", string);
            for (Map.Entry entry2 : (Set<Map.Entry>) hashMap.entrySet()) {
                remoteConfigHelper.analytics.setUserProperty((String) entry2.getKey(), (String) entry2.getValue());
            }
        }
        if (isTrackingEnabled()) {
            StringBuilder sb = new StringBuilder();
            // The debug log gets all properties as a single entry with one "key: value" line each,
            // in HashMap iteration order.
            for (Map.Entry entry3 : (Set<Map.Entry>) hashMap.entrySet()) {
                sb.append((String) entry3.getKey());
                sb.append(": ");
                sb.append((String) entry3.getValue());
                sb.append("\n");
            }
            EventLogAdapter.enqueue(AnalyticsEvent.FIREBASE_USER_PROPERTIES, new String[]{sb.toString()});
        }
        // Braze is switched to the user id held by CoreApplication, not to j.
        Braze.getInstance(context).changeUser(String.valueOf(CoreApplication.getCurrentUserId()));
        Braze.getInstance(context).logCustomEvent("User id has been sent via the changeUser method");
    }

    @Override
    public final void setUserProperty(String str, String str2) {
        setTag(str, str2);
        setPropertyObject(str2, str);
    }

    @Override
    public final synchronized void setScreenName(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", str);
        RemoteConfigHelper.getInstance().logEvent("view_item", bundle);
    }

    @Override
    public final void setSessionId(long j) {
        if (this.client != null && j > 0) {
            String l = Long.toString(j);
            MixpanelAPI analyticsSession = this.client;
            if (analyticsSession.hasOptedOutTracking()) {
                return;
            }
            String distinctId = analyticsSession.getDistinctId();
            if (l.equals(distinctId)) {
                MPLog.w("MixpanelAPI.API", "Attempted to alias identical distinct_ids " + l + ". Alias message will not be sent.");
                return;
            }
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("alias", l);
                jSONObject.put("distinct_id", distinctId);
                analyticsSession.track("$create_alias", jSONObject);
            } catch (JSONException e) {
                MPLog.e("MixpanelAPI.API", "Failed to alias", e);
            }
            // The flush runs even when building the alias JSON failed.
            analyticsSession.flush();
        }
    }

    @Override
    public final synchronized void flush() {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", "Main KPIs");
        bundle.putString("label", "First launch");
        bundle.putLong("value", 1L);
        RemoteConfigHelper.getInstance().logEvent("First launch", bundle);
    }

    @Override
    public final void removeTag(String str) {
        if (this.client != null) {
            this.client.getPeople().increment(str, 1.0d);
        }
    }

    @Override
    public final void reset() {
        MixpanelAPI analyticsSession = this.client;
        if (analyticsSession != null) {
            analyticsSession.reset();
        }
    }

    /**
     * Mixpanel gets every event while the client exists. The helper gets the raw parameter array
     * only for names in defaultEvents or disabledEvents, and Braze gets the JSON only for names in
     * enabledEvents. The shared sets are each read while holding their own lock.
     */
    public final void dispatchEvent(AnalyticsEvent analyticsEvent, JSONObject jSONObject, Serializable... serializableArr) {
        jSONObject.toString();
        MixpanelAPI analyticsSession = this.client;
        if (analyticsSession != null) {
            analyticsSession.track(analyticsEvent.displayName, jSONObject);
        }
        if (this.helper != null) {
            String str = analyticsEvent.displayName;
            boolean z;
            if (app.analytics.AnalyticsTracker.defaultEvents.contains(str)) {
                z = true;
            } else {
                HashSet hashSet = app.analytics.AnalyticsTracker.disabledEvents;
                synchronized (hashSet) {
                    z = hashSet.contains(str);
                }
            }
            if (z) {
                this.helper.trackEvent(analyticsEvent, serializableArr);
            }
        }
        String str2 = analyticsEvent.displayName;
        boolean z = true;
        HashSet hashSet2 = app.analytics.AnalyticsTracker.enabledEvents;
        synchronized (hashSet2) {
            z = hashSet2.contains(str2);
        }
        if (z) {
            // Uses the application instance, so no caller context is needed.
            Braze.getInstance(CoreApplication.instance).logCustomEvent(analyticsEvent.displayName, new BrazeProperties(jSONObject));
        }
    }
}
