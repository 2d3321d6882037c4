/*
 * Fetches the competition list from the API and writes every entry into the local database inside
 * one transaction. An IOException from the call asks the work scheduler to retry. A failed HTTP
 * status or a null body leaves the database untouched and still reports success.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.restmanager.vivinomodels.CompetitionBackend;
import com.soltator.retrofit.ApiClient;

import database.DatabaseHelper;
import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class LoadCompetitionsWorker extends ConnectedWorker {

    public LoadCompetitionsWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public final ListenableWorker.Result performWork() {
        try {
            Response<List<CompetitionBackend>> competitionCallResponse = ApiClient.getService().getCompetitions().execute();
            if (competitionCallResponse.isSuccessful()) {
                List<CompetitionBackend> competitions = competitionCallResponse.body();
                if (competitions != null) {
                    // The inserts share one transaction so the batch commits together; if an
                    // insert throws midway, endTransaction in the finally block runs without
                    // setTransactionSuccessful and the batch is rolled back.
                    DatabaseHelper.beginNonExclusiveTransaction();
                    try {
                        for (CompetitionBackend competition : competitions) {
                            DatabaseHelper.getDaoSession().getCompetitionDao().insertOrReplace(competition);
                            // Detaching right after the insert drops the entity from the DAO
                            // session's cache, so a long list is not kept alive by the session.
                            DatabaseHelper.getDaoSession().getCompetitionDao().detach(competition);
                        }
                        DatabaseHelper.setTransactionSuccessful();
                    } finally {
                        DatabaseHelper.endTransaction();
                    }

                }
            }
        } catch (IOException ex) {
            Log.e("LoadCompetitionsWorker", "IOException", ex);
            // Retry lets WorkManager run the worker again later under its backoff policy.
            return new ListenableWorker.Result.Retry();
        }

        return new ListenableWorker.Result.Success();
    }
}
