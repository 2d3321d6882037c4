/*
 * Downloads the wine critic list, sending the ETag saved from an earlier successful response, and
 * stores the ETag returned this time. Each critic's image is prepared through AppHelpers, and each
 * critic is written to the local database.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.helpers.AppHelpers;
import com.soltator.helpers.StringPreferenceStore;
import com.soltator.restmanager.vivinomodels.WineCriticBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.retrofit.ApiClient;

import database.DatabaseHelper;
import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class LoadWineCriticsWorker extends ConnectedWorker {

    /**
     * Built from the inherited syncManager and keyed by request name; it carries the ETag from one
     * run to the next.
     */
    public final StringPreferenceStore etagCache;

    public LoadWineCriticsWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
        etagCache = new StringPreferenceStore(syncManager);
    }

    @Override
    public final ListenableWorker.Result performWork() {
        StringPreferenceStore etagCache = this.etagCache;
        try {
            Response<List<WineCriticBackend>> winecriticCallResponse = ApiClient.getService()
                    .getWineCritics(etagCache.getString("GET_WINE_CRITICS_REQUEST")).execute();
            if (winecriticCallResponse.isSuccessful()) {
                List<WineCriticBackend> wineCritics = winecriticCallResponse.body();
                // The ETag is saved whenever the status is successful, before the body is checked
                // for null, so the next run sends it even when no list came back.
                etagCache.putString("GET_WINE_CRITICS_REQUEST", winecriticCallResponse.raw().headers().get("etag"));
                if (wineCritics != null) {
                    for (WineCriticBackend wineCritic : wineCritics) {
                        WineImageBackend image = wineCritic.image;
                        if (image != null) {
                            // copyVariations runs before image_id is taken from the image's
                            // location, so the stored row refers to the image by that location.
                            AppHelpers.copyVariations(image);
                            wineCritic.setImage_id(wineCritic.image.getLocation());
                        }
                        // Critics are written one by one without a transaction, so rows written
                        // before a failing insert stay in the database.
                        DatabaseHelper.getDaoSession().getWineCriticDao().insertOrReplace(wineCritic);
                        DatabaseHelper.getDaoSession().getWineCriticDao().detach(wineCritic);
                    }
                }
            }
        } catch (IOException ex) {
            Log.e("LoadWineCriticsWorker", "IOException", ex);
            // Retry is returned only for an IOException.
            return new ListenableWorker.Result.Retry();
        }

        return new ListenableWorker.Result.Success();
    }
}
