package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.TasteCharacteristics;

import java.io.IOException;

import database.DatabaseHelper;
import retrofit2.Response;

/**
 * Sends the taste structure a user gave a wine (input "body", as JSON) for the user vintage with
 * the local id "local user vintage id". It waits (retries) until that user vintage has been
 * synced and has its server id.
 */
public class SubmitTasteCharacteristicsWorker extends ConnectedWorker {

    public SubmitTasteCharacteristicsWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result performWork() {
        long localUserVintageId = getInputData().getLong("local user vintage id", -1L);
        String body = getInputData().getString("body");
        if (localUserVintageId < 0 || body == null) {
            return ListenableWorker.Result.failure();
        }
        TasteCharacteristics.Structure structure;
        try {
            structure = new Gson().fromJson(body, TasteCharacteristics.Structure.class);
        } catch (JsonParseException e) {
            Log.e("SubmitTasteCharacteristics", "Unreadable structure", e);
            return ListenableWorker.Result.failure();
        }
        UserVintage userVintage = DatabaseHelper.getUserVintageDao2().load(localUserVintageId);
        if (userVintage == null || structure == null) {
            return ListenableWorker.Result.failure();
        }
        if (userVintage.getId() == null) {
            // The user vintage is still being created on the server.
            return ListenableWorker.Result.retry();
        }
        try {
            Response<Void> response = api.createUserVintageStructure(userVintage.getId(), structure).execute();
            if (response.isSuccessful()) {
                return ListenableWorker.Result.success();
            }
            return response.code() >= 500 ? ListenableWorker.Result.retry() : ListenableWorker.Result.failure();
        } catch (IOException e) {
            Log.e("SubmitTasteCharacteristics", "IOException", e);
            return ListenableWorker.Result.retry();
        }
    }
}
