/*
 * Uploads the current user's profile settings to the backend from a background worker. performWork
 * gathers profile fields from the wine list preferences, falling back to Facebook-sourced names,
 * and builds a JSON user object. It sends that object with a synchronous updateUserSettings call
 * and syncs any returned UserBackend via UserHelper. Finally it posts a TokenHolder event. An
 * IOException requests a retry. A missing user id, or a modified profile lacking a name or
 * country, fails the work.
 */
package com.soltator.workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.WorkerParameters;

import app.events.TokenHolder;
import app.callbacks.ComposeFlagUtils;
import app.locale.LocaleManager;
import app.defaults.UserHelper;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;

import retrofit2.Response;

public class SendSettingsWorker extends ConnectedWorker {
    public SendSettingsWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final androidx.work.ListenableWorker.Result performWork() {

        JsonObject json = null;
        String serializedJson = null;

        Context context = getApplicationContext();
        long id = CoreApplication.getCurrentUserId();

        // profile_modified decides whether incomplete profile data may be sent, as tested in the
        // condition below.
        boolean profileModified = context.getSharedPreferences("wine_list", Context.MODE_PRIVATE).getBoolean("profile_modified", false);

        SharedPreferences shared = CoreApplication.instance.getWineListPreferences();
        String first_name = shared.getString("pref_key_first_name", null);
        String last_name = shared.getString("pref_key_last_name", null);
        String country = shared.getString("pref_key_country", null);
        String alias = shared.getString("pref_key_alias", null);
        String email = shared.getString("prefs_email", null);

        // The Facebook names are used only when the stored first or last name is empty.
        if (TextUtils.isEmpty(first_name)) {
            first_name = shared.getString("facebook_user_name", null);
        }
        if (TextUtils.isEmpty(last_name)) {
            last_name = shared.getString("facebook_user_lastname", null);
        }

        // The JSON is built when first name, last name and country are all present, or whenever
        // the profile was not modified. For example, with profile_modified true and an empty
        // country, json stays null and the work fails at the else branch below.
        if ((!TextUtils.isEmpty(first_name)
                && !TextUtils.isEmpty(last_name) && !TextUtils.isEmpty(country)) || !profileModified) {
            json = new JsonObject();
            Long userId = id;
            json.add("id", userId == null ? JsonNull.INSTANCE : new JsonPrimitive(userId));
            json.addProperty("first_name", first_name);
            json.addProperty("last_name", last_name);
            JsonObject addressJson = new JsonObject();
            addressJson.addProperty("country", country);
            String state = shared.getString("pref_key_state", null);
            // An empty or missing state or zip is sent as an empty string rather than omitted.
            addressJson.addProperty("state", TextUtils.isEmpty(state) ? "" : state);
            String zip = UserHelper.getAddressZip();
            addressJson.addProperty("zip", TextUtils.isEmpty(zip) ? "" : zip);
            json.add("address", addressJson);

            json.addProperty("alias", alias);
            json.addProperty("email", email);
            json.addProperty("language", LocaleManager.getInstance().getLocale().toLanguageTag());
            // Visibility is stored as an ordinal and sent as the enum's name, with none as the
            // default. The stored value must be a valid index into UserVisibility.values(), or the
            // lookup throws, and only IOException is caught.
            json.addProperty("visibility",
                    UserVisibility.values()[shared.getInt("pref_key_activity_visibility",
                            UserVisibility.none.ordinal())].toString());
            Boolean autofollow = shared.getBoolean("prefs_fb_autofollow_friends", false);
            json.add("fb_autofollow", autofollow == null ? JsonNull.INSTANCE : new JsonPrimitive(autofollow));
            json.addProperty("bio", shared.getString("pref_key_bio", null));
            json.addProperty("website", shared.getString("pref_key_website", null));
        }

        if (json != null) {
            serializedJson = json.toString();
        }

        // A user id of 0 means no logged-in user, so nothing is sent and the work fails.
        if (CoreApplication.getCurrentUserId() != 0 && serializedJson != null) {
            try {
                new ComposeFlagUtils();
                long currentUserId = CoreApplication.getCurrentUserId();
                JsonObject json2 = (JsonObject) JsonParser.parseString(serializedJson);
                ApiClient.getInstance();
                Response response = ApiClient.getService().updateUserSettings(currentUserId, json2).execute();

                // For an error response Retrofit returns a null body. The sync is then skipped,
                // but the event is still posted and the work still succeeds.
                if (response != null) {
                    UserBackend response2 = (UserBackend) response.body();
                    if (response2 != null) {
                        UserHelper.syncUser(response2);
                    }

                }
                // A TokenHolder with null is posted after every request that completes without an
                // IOException.
                org.greenrobot.eventbus.EventBus.getDefault().post(new TokenHolder(null));
            } catch (IOException e) {
                Log.e("SendSettingsWorker", "IOException", e);
                // A network failure asks WorkManager to run the same upload again later.
                return androidx.work.ListenableWorker.Result.retry();
            }
        } else {
            return androidx.work.ListenableWorker.Result.failure();
        }
        return androidx.work.ListenableWorker.Result.success();
    }
}
