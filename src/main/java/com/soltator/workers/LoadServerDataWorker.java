package com.soltator.workers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.util.Locale;

/**
 * Refreshes the reference data the app keeps from the server (competitions, wine critics, explore
 * price range) at most once a day per language. A change of language, or a logout, makes the next
 * run load everything again.
 */
public class LoadServerDataWorker extends ConnectedWorker {

    private static final String KEY_LAST_SYNC = "server_data_last_sync";
    private static final String KEY_SYNC_LANGUAGE = "server_data_language";
    private static final long SYNC_INTERVAL_MILLIS = 24L * 60L * 60L * 1000L;

    public LoadServerDataWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public static void enqueue(Context context) {
        enqueueReplace("LoadServerDataWorker", LoadServerDataWorker.class);
    }

    /** Forgets the last sync when the language in the preferences is not the one last loaded. */
    public static void updateFromPreferences(SharedPreferences preferences) {
        String language = preferences.getString("localeCode", Locale.getDefault().getLanguage());
        if (!language.equals(preferences.getString(KEY_SYNC_LANGUAGE, null))) {
            clearLastSync(preferences);
        }
    }

    public static void clearLastSync(SharedPreferences preferences) {
        preferences.edit().remove(KEY_LAST_SYNC).remove(KEY_SYNC_LANGUAGE).apply();
    }

    @Override
    public ListenableWorker.Result performWork() {
        String language = prefs.getString("localeCode", Locale.getDefault().getLanguage());
        long lastSync = prefs.getLong(KEY_LAST_SYNC, 0L);
        boolean sameLanguage = language.equals(prefs.getString(KEY_SYNC_LANGUAGE, null));
        // A database started afresh (a new sign-in) has no bottle sizes yet: those load at once.
        if (sameLanguage && System.currentTimeMillis() - lastSync < SYNC_INTERVAL_MILLIS
                && database.DatabaseHelper.getVolumeDao2().count() > 0) {
            return ListenableWorker.Result.success();
        }
        // The bottle sizes that prices and the quantity picker name by id.
        try {
            retrofit2.Response<java.util.List<com.soltator.databasemanager.vivinomodels.Volume>> volumes =
                    com.soltator.retrofit.ApiClient.getService().getVolumes().execute();
            if (volumes.isSuccessful() && volumes.body() != null) {
                database.DatabaseHelper.getVolumeDao2().insertOrReplaceInTx(volumes.body());
            }
            // The wine styles that food pairings and taste profiles look up by id.
            retrofit2.Response<java.util.List<com.soltator.restmanager.vivinomodels.WineStyleBackend>> styles =
                    com.soltator.retrofit.ApiClient.getService().getWineStylesNoStream().execute();
            if (styles.isSuccessful() && styles.body() != null) {
                database.DatabaseHelper.getDaoSession().getWineStyleDao().insertOrReplaceInTx(
                        new java.util.ArrayList<com.soltator.databasemanager.vivinomodels.WineStyle>(styles.body()));
            }
            // The foods that wines and styles pair with, which their food pairings list.
            retrofit2.Response<java.util.List<com.soltator.restmanager.vivinomodels.FoodBackend>> foods =
                    com.soltator.retrofit.ApiClient.getService().getFoods().execute();
            if (foods.isSuccessful() && foods.body() != null) {
                database.DatabaseHelper.getFoodDao2().insertOrReplaceInTx(
                        new java.util.ArrayList<com.soltator.databasemanager.vivinomodels.Food>(foods.body()));
            }
            // The grapes that the taste profile and grape pages name by id.
            retrofit2.Response<com.soltator.databasemanager.vivinomodels.Grape[]> grapes =
                    com.soltator.retrofit.ApiClient.getService().getAllGrapes(null).execute();
            if (grapes.isSuccessful() && grapes.body() != null) {
                com.soltator.helpers.GrapeStore.replaceGrapes(grapes.body());
            }
            // The countries that the region browser lists the regions under.
            retrofit2.Response<com.soltator.restmanager.vivinomodels.CountryBackend[]> countries =
                    com.soltator.retrofit.ApiClient.getService().getCountries(false, true).execute();
            if (countries.isSuccessful() && countries.body() != null) {
                java.util.Arrays.stream(countries.body()).forEach(com.soltator.helpers.CountryNames::saveCountry);
            }
            // The regions that the taste profile and region pages name by id.
            retrofit2.Response<java.util.List<com.soltator.restmanager.vivinomodels.RegionBackend>> regions =
                    com.soltator.retrofit.ApiClient.getService().getRegions().execute();
            if (regions.isSuccessful() && regions.body() != null) {
                regions.body().forEach(com.soltator.helpers.RegionRepository::saveRegion);
            }
            // The experience levels that style levels (wine page, taste profiles) name by id.
            retrofit2.Response<java.util.List<com.soltator.restmanager.vivinomodels.WineStyleLevelBackend>> levels =
                    com.soltator.retrofit.ApiClient.getService().getWineExperienceLevels().execute();
            if (levels.isSuccessful() && levels.body() != null) {
                database.DatabaseHelper.getDaoSession().getWineStyleLevelDao().insertOrReplaceInTx(
                        new java.util.ArrayList<com.soltator.databasemanager.vivinomodels.WineStyleLevel>(levels.body()));
            }
        } catch (java.io.IOException e) {
            return ListenableWorker.Result.retry();
        }
        enqueueReplace("LoadCompetitionsWorker", LoadCompetitionsWorker.class);
        enqueueReplace("LoadWineCriticsWorker", LoadWineCriticsWorker.class);
        LoadBingSupportedLanguageWorker.enqueueSupportedLanguages();
        LoadPriceRangeWorker.enqueuePriceRange(false);
        prefs.edit().putLong(KEY_LAST_SYNC, System.currentTimeMillis()).putString(KEY_SYNC_LANGUAGE, language).apply();
        return success();
    }
}
