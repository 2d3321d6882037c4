/*
 * Uploads a wine the user added offline and links the local row to the new server record.
 * performWork loads the UserVintage by its local id and posts its place, label scan id, optional
 * price and personal note for the given vintage id. On a successful response it copies local-only
 * fields onto the returned backend object, saves that object for the current user, and prefetches
 * the label image into Picasso's cache. Only an IOException leads to Retry.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.helpers.ImageFileHelper;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.helpers.ImageUrlHelper;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.ApiClient;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;

import retrofit2.Response;

public class AddWineWorker extends ConnectedWorker{

    public AddWineWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override public final ListenableWorker.Result performWork() {
        final long wineId = getInputData().getLong("vintage_id", -1);
        final long localUserLabel = getInputData().getLong("local_user_vintage_id", -1);
        final UserVintage userVintage = this.daoSession.getUserVintageDao().load(localUserLabel);
        // Sending happens only for a stored row that has no server id yet; a missing row or one
        // already uploaded ends as Failure with no retry.
        if (userVintage == null || userVintage.getId() != null) {
            return new ListenableWorker.Result.Failure();
        }
        Price userPrice = null;
        // Without a local price the body carries a null price.
        if (userVintage.getLocal_price() != null) {
            userPrice = new Price(userVintage.getLocal_price());
        }
        try {
            final Long labelId = userVintage.getLabelScan().getId();
            final Response<UserVintageBackend> response = this.api.addWine(ApiClient.getInstance().getUserId(), wineId, new AddWineBody(userVintage.getPlace(), labelId, userPrice, userVintage.getPersonal_note())).execute();
            if (response.isSuccessful()) {
                final UserVintageBackend ub = response.body();
                // The local review and drinking window are copied onto the server object so that
                // saving it below keeps them.
                ub.setLocal_review(userVintage.getLocal_review());
                ub.setDrinkingWindow(userVintage.getDrinkingWindow());
                userVintage.setId(ub.getId());
                // Keeping the local id on the backend object lets the save tie the server record
                // back to this local row.
                ub.setLocal_id(localUserLabel);
                VintageSyncHelper.saveForCurrentUser(ub);
                final String imageUrl = ImageUrlHelper.buildImageUrl(userVintage.getLabelScan().getWineImage().getLocation());
                final int zero = ImageFileHelper.ZERO;
                final RequestCreator requestCreator = Picasso.get().load(imageUrl);
                // NO_STORE keeps the image out of Picasso's memory cache, and fetch with a null
                // callback just downloads it in the background.
                requestCreator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_STORE);
                requestCreator.fetch(null);
            }
        }
        catch (IOException e) {
            return new ListenableWorker.Result.Retry();
        }
        // Reached after a successful or an unsuccessful HTTP response alike, so the result then
        // carries progress 100 and a success timestamp.
        return this.success();
    }
}
