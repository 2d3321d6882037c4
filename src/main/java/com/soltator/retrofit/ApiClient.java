package com.soltator.retrofit;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.soltator.BaseApplication;
import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.LifecycleOwner;

import com.tinder.scarlet.Scarlet;
import com.tinder.scarlet.lifecycle.LifecycleRegistry;

import app.defaults.UserHelper;
import app.net.converter.GsonConverter;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the app and the session it sends with every call: the OAuth
 * tokens, the user, the locale and the shipping destination (country and state). Settings live in
 * the app's SharedPreferences, tokens in the "supervolley" file that BaseApplication restores them
 * from.
 *
 * The base URL is read once, when the client is built: the system property
 * {@value #BASE_URL_PROPERTY} wins, then the preference {@value #BASE_URL_KEY}, then
 * {@link #DEFAULT_BASE_URL}. A run on this machine points the app at a local server with e.g.
 * -Dsoltator.api.url=http://127.0.0.1:8080/ (reset() drops the client so the next call re-reads it).
 */
public final class ApiClient {

    public static final String DEFAULT_BASE_URL = "https://api.soltator.com/";
    public static final String BASE_URL_PROPERTY = "soltator.api.url";
    public static final String BASE_URL_KEY = "api_base_url";
    /** The socket server's base URL, when it is not the REST base URL (a local server's own port). */
    public static final String WS_URL_PROPERTY = "soltator.ws.url";

    public static final Gson GSON = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX")
            .registerTypeHierarchyAdapter(Uri.class, new TypeAdapter<Uri>() {
                @Override
                public void write(JsonWriter out, Uri value) throws IOException {
                    out.value(value == null ? null : value.toString());
                }

                @Override
                public Uri read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    return Uri.parse(in.nextString());
                }
            })
            // Map<String, Void> keeps only a map's keys (the translator's languages): values are skipped.
            .registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
                @Override
                public void write(JsonWriter out, Void value) throws IOException {
                    out.nullValue();
                }

                @Override
                public Void read(JsonReader in) throws IOException {
                    in.skipValue();
                    return null;
                }
            })
            .registerTypeAdapterFactory(new CustomNullsTypeAdapterFactory())
            .create();

    /** The tokens of the current session; never null, its fields are null when logged out. */
    public static volatile OAuth oAuth = new OAuth(null, null, 0);

    private static volatile String locale = Locale.getDefault().toString().replace('_', '-');
    private static ApiClient instance;

    public final OkHttpClient okHttpClient;
    public final String baseUrl;
    public final Retrofit retrofit;
    private final SoltatorGoRestInterface service;
    private final SoltatorGoRestInterfaceKt serviceKt;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder()
                            .header("Accept", "application/json")
                            .header("Accept-Language", locale);
                    String accessToken = oAuth.getAccessToken();
                    if (accessToken != null && chain.request().header("Authorization") == null) {
                        request.header("Authorization", "Bearer " + accessToken);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                // Callbacks on the main thread, as Retrofit's Android platform gives them.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(new EnumConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .build();
        service = retrofit.create(SoltatorGoRestInterface.class);
        serviceKt = retrofit.create(SoltatorGoRestInterfaceKt.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(readBaseUrl());
        }
        return instance;
    }

    /** Drops the client (and its connections); the next getInstance() builds a fresh one. */
    public static synchronized void reset() {
        if (instance != null) {
            instance.okHttpClient.dispatcher().cancelAll();
            instance.okHttpClient.connectionPool().evictAll();
            instance = null;
        }
    }

    public static SoltatorGoRestInterface getService() {
        return getInstance().service;
    }

    public static SoltatorGoRestInterfaceKt getServiceKt() {
        return getInstance().serviceKt;
    }

    public static String getBaseUrl() {
        return getInstance().baseUrl;
    }

    private static String readBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if ((url == null || url.isEmpty()) && CoreApplication.instance != null) {
            url = prefs().getString(BASE_URL_KEY, null);
        }
        if (url == null || url.isEmpty()) {
            url = DEFAULT_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    private static SharedPreferences prefs() {
        return CoreApplication.instance.getWineListPreferences();
    }

    // --- user ---------------------------------------------------------------------------------

    public long getUserId() {
        return CoreApplication.getCurrentUserId();
    }

    public static String getUserEmail() {
        return prefs().getString("prefs_email", null);
    }

    public static boolean isLoggedIn() {
        return oAuth.getAccessToken() != null && CoreApplication.getCurrentUserId() > 0;
    }

    /** A guest is an account without a personal email (or no account yet). */
    public static boolean isGuest() {
        return CoreApplication.getCurrentUserId() <= 0 || !UserHelper.hasPersonalEmail();
    }

    /** Keeps the id and email of the signed-in user; a null user leaves the stored one. */
    public static void setUser(UserBackend user) {
        if (user == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs().edit();
        if (user.getId() != null) {
            editor.putLong("userId", user.getId());
            // The injected key-value store (UserHelper.getUserId) reads the id from the app's preferences.
            CoreApplication.instance.getPreferences().edit().putLong("userId", user.getId()).apply();
        }
        if (user.email != null) {
            editor.putString("prefs_email", user.email);
        }
        // The profile fields that the settings screens show and SendSettingsWorker sends back.
        editor.putString("pref_key_first_name", user.first_name).putString("pref_key_last_name", user.last_name)
                .putString("pref_key_alias", user.getAlias()).putString("pref_key_bio", user.getBio())
                .putString("pref_key_website", user.getWebsite());
        if (user.getAddress() != null && user.getAddress().country != null) {
            editor.putString("pref_key_country", user.getAddress().country).putString("pref_key_state", user.getAddress().state);
        }
        if (user.getVisibility() != null) {
            editor.putInt("pref_key_activity_visibility", user.getVisibility().ordinal());
        }
        editor.apply();
    }

    // --- session ------------------------------------------------------------------------------

    /** Makes these tokens the current session and persists them. */
    public static void setOAuth(OAuth token) {
        oAuth = token != null ? token : new OAuth(null, null, 0);
        SharedPreferences.Editor editor = BaseApplication.getSupervolleyPreferences().edit();
        if (oAuth.getAccessToken() != null) {
            editor.putString("oauth_token", oAuth.getAccessToken())
                    .putString("refresh_token", oAuth.getRefreshToken())
                    .putLong("token_expires", oAuth.getExpires());
        } else {
            editor.remove("oauth_token").remove("refresh_token").remove("token_expires");
        }
        editor.apply();
    }

    /** Uses an access token obtained elsewhere (no refresh token). */
    public static void setAuthToken(OAuth token) {
        setOAuth(token);
    }

    public static void clearOAuth() {
        setOAuth(null);
    }

    /** Password grant against oauth/token; a successful answer becomes the current session. */
    public static Response<OAuth> login(String username, String password) throws IOException {
        Response<OAuth> response = getService()
                .requestOAuthTokenLogin("password", username, password, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
                .execute();
        if (response.isSuccessful() && response.body() != null) {
            setOAuth(response.body());
        }
        return response;
    }

    /** Registers the device's push token with the backend, in the background. */
    public static void sendPushToken(String pushToken) {
        if (pushToken == null || !isLoggedIn()) {
            return;
        }
        getService().sendPushToken(pushToken).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(retrofit2.Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable t) {
            }
        });
    }

    // --- web sockets --------------------------------------------------------------------------

    /** The user search socket behind @mentions; userIds are the users the search ranks first. */
    public WebSocketSearchFinder openSearchSocket(List<Long> userIds, LifecycleOwner owner) {
        return createSearchFinder(userIds, owner);
    }

    /**
     * A Scarlet service on the search socket (base URL + "ws/search", upgraded from http(s));
     * it connects while the owner is resumed and closes when it pauses. userIds may be null.
     */
    public WebSocketSearchFinder createSearchFinder(List<Long> userIds, LifecycleOwner owner) {
        HttpUrl.Builder url = HttpUrl.get(System.getProperty(WS_URL_PROPERTY, baseUrl)).newBuilder().addPathSegments("ws/search");
        if (userIds != null && !userIds.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (Long id : userIds) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(id);
            }
            url.addQueryParameter("user_ids", ids.toString());
        }
        Request request = new Request.Builder().url(url.build()).build();
        Scarlet scarlet = new Scarlet.Builder()
                .webSocketFactory(new websocket.WebSocketConnection.WebSocketConnectionFactory(
                        new websocket.OkHttpConnectionEstablisher(okHttpClient, () -> request)))
                .lifecycle(new LifecycleSocketConnector(owner, new LifecycleRegistry(0L)))
                .addMessageAdapterFactory(new GsonConverter.Factory(GSON))
                .build();
        return scarlet.create(WebSocketSearchFinder.class);
    }

    // --- locale and destination ---------------------------------------------------------------

    /** Sets the language sent as Accept-Language, e.g. "en" or "zh-Hant". */
    public static void setLocale(Context context, String localeCode) {
        if (localeCode != null && !localeCode.isEmpty()) {
            locale = localeCode.replace('_', '-');
        }
    }

    public static String getLanguage() {
        int dash = locale.indexOf('-');
        return dash > 0 ? locale.substring(0, dash) : locale;
    }

    /** The country the app shops and ships to, lower case ("us"); the device's when none is set. */
    public static String getCountryCode() {
        String country = prefs().getString("pref_key_country", null);
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return country.toLowerCase(Locale.US);
    }

    /** The state within the country (US only); null when none is chosen. */
    public static String getStateCode() {
        return prefs().getString("pref_key_state", null);
    }

    public static String getCurrencyCode() {
        return prefs().getString("pref_key_currency", null);
    }

}
