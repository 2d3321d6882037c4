package com.soltator.workers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.Language;

import app.api.ServiceLocator;
import app.api.TranslateProvider;
import app.api.TranslateTokenProvider;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * Gets the supported languages for the Bing translation service and saves them in shared preferences.
 * The languages are only requested right after a new access token has been acquired.
 */
public class LoadBingSupportedLanguageWorker extends ConnectedWorker {

    private static final String PREF_KEY_BING_ACCESS_TOKEN = "PREF_KEY_BING_ACCESS_TOKEN";
    private static final String PREF_KEY_BING_TIME_SINCE_LAST_TOKEN_CALL = "PREF_KEY_BING_TIME_SINCE_LAST_TOKEN_CALL";
    private static final String PREF_KEY_BING_SUPPORTED_LANGUAGES = "PREF_KEY_BING_SUPPORTED_LANGUAGES";
    public static final String PREF_KEY_BING_TIME_SINCE_LAST_GET_SUPPORTED_LANGUAGE_CALL = "PREF_KEY_BING_TIME_SINCE_LAST_GET_SUPPORTED_LANGUAGE_CALL";

    public LoadBingSupportedLanguageWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * The fixed work name ties every call to the same work entry.
     */
    public static void enqueueSupportedLanguages() {
        enqueueReplace("LoadBingSupportedLanguageWorker", LoadBingSupportedLanguageWorker.class);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public final ListenableWorker.Result performWork() {
        // Load supported languages
        long lastCallSupportedLanguage = CoreApplication.getCurrentApp().getWineListPreferences().getLong(PREF_KEY_BING_TIME_SINCE_LAST_GET_SUPPORTED_LANGUAGE_CALL, 0);
        // But only if no call was done in the last 24 hours
        if (lastCallSupportedLanguage == 0 || (System.currentTimeMillis() - lastCallSupportedLanguage) > TimeUnit.DAYS.toMillis(1)) {
            // Get the current token
            String accessToken = CoreApplication.getCurrentApp().getWineListPreferences().getString(PREF_KEY_BING_ACCESS_TOKEN, null);
            // Languages are only fetched right after a new token is issued. When a token younger
            // than 8 minutes exists, nothing is fetched and the language timestamp stays
            // unchanged, so a later run checks again.
            long lastCallToken = CoreApplication.getCurrentApp().getWineListPreferences().getLong(PREF_KEY_BING_TIME_SINCE_LAST_TOKEN_CALL, 0);

            // If no token, or it's more than 8 minutes, get a token again
            if (accessToken == null || lastCallToken == 0 || (System.currentTimeMillis() - lastCallToken) > TimeUnit.MINUTES.toMillis(8)) {
                // An IOException from either the token call or the language call makes the work
                // retry. A token saved before a failed language call is kept.
                try {
                    // Get token
                    Response<String> tokenResponse = ServiceLocator.get(getApplicationContext(), TranslateTokenProvider.class)
                            .translateTokenRestInterface().issueToken().execute();
                    // An unsuccessful token response falls through to success, so the work is not
                    // retried.
                    if (tokenResponse.isSuccessful()) {
                        String token = tokenResponse.body();
                        // A missing or empty token skips every write below.
                        if (token != null && !TextUtils.isEmpty(token)) {
                            // Save token in preferences
                            CoreApplication.getCurrentApp().getWineListPreferences().edit().putString(PREF_KEY_BING_ACCESS_TOKEN, token).commit();
                            // Save current time so we know when token needs to be refreshed
                            CoreApplication.getCurrentApp().getWineListPreferences().edit().putLong(PREF_KEY_BING_TIME_SINCE_LAST_TOKEN_CALL, System.currentTimeMillis()).commit();

                            // Now that we have a valid token, we can get supported languages
                            Response<Language> languageResponse = ServiceLocator.get(getApplicationContext(), TranslateProvider.class)
                                    .translateRestInterface().getLanguagesForTranslate("Bearer " + token).execute();
                            // A failed language call is only logged and the work still succeeds.
                            // The language timestamp is not written, so the 24 hour window does
                            // not start.
                            if (languageResponse.isSuccessful()) {
                                Language language = languageResponse.body();
                                // A missing translation map leaves the stored set and both
                                // timestamps from the previous load unchanged.
                                if (language != null && language.translation != null) {
                                    // Extract supported languages and store in preferences
                                    Set<String> languageSet = new HashSet<>(language.translation.size());
                                    // Only the keys are kept; the map values are Void. For
                                    // example, a map with three language codes gives a set of
                                    // those three codes.
                                    for (Map.Entry<String, Void> stringJsonLanguageEntry : language.translation.entrySet()) {
                                        languageSet.add(stringJsonLanguageEntry.getKey());
                                    }
                                    CoreApplication.getCurrentApp().getWineListPreferences().edit().putStringSet(PREF_KEY_BING_SUPPORTED_LANGUAGES, new HashSet<>(languageSet)).commit();
                                    // Save current time so we know when we loaded languages last time
                                    CoreApplication.getCurrentApp().getWineListPreferences().edit().putLong(PREF_KEY_BING_TIME_SINCE_LAST_GET_SUPPORTED_LANGUAGE_CALL, System.currentTimeMillis()).commit();
                                }
                            } else {
                                Log.e("LoadBingSupportedLanguageWorker", "Error calling getLanguagesForTranslate");
                            }
                        }
                    }
                } catch (IOException e) {
                    Log.e("LoadBingSupportedLanguageWorker", "IOException", e);
                    return ListenableWorker.Result.retry();
                }
            }
        }
        // Reached when languages were loaded less than 24 hours ago, the token is still fresh, or
        // a response was unusable.
        return ListenableWorker.Result.success();
    }
}
