/*
 * Removes a wine preference from the local database and, when it already has a backend id, queues
 * a job to delete it there. removePreferenceLocally uses the same unique work name that
 * SendWinePreferenceWorker builds from the object type, object id and preference group. A delete
 * therefore queues under the same unique name as any pending send, with the caller's policy
 * deciding how they combine, and a never-uploaded preference just has its pending send cancelled.
 * performWork calls the delete endpoint and, on success, queues a reload of the user's wine
 * preferences.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

import androidx.work.ExistingWorkPolicy;

public class DeleteWinePreferenceWorker extends ConnectedWorker {

    public DeleteWinePreferenceWorker(Context context, final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void removePreferenceLocally(
            final UserWinePreference preferenceWine,
            final ExistingWorkPolicy append) {

        String workName = SendWinePreferenceWorker.buildWorkName(
                preferenceWine.getObjectTypeId(),
                preferenceWine.getObjectId(),
                preferenceWine.getWinePreferenceGroup()
        );

        // A null id means the preference never reached the backend, so there is nothing to delete
        // remotely.
        if ((preferenceWine.getId() != null)) {

            Map<String, Long> inputData = new HashMap<>();
            inputData.put("wine_preference_id", preferenceWine.getId().longValue());
            Data data = new Data(inputData);
            // validates the data, as Data.Builder.build() does
            Data.toByteArrayInternalV1(data);
            // The caller's ExistingWorkPolicy decides whether this delete is added after a pending
            // send under the same name or replaces it.
            enqueueWork(
                    workName,
                    data,
                    DeleteWinePreferenceWorker.class,
                    append
            );
        } else {
            // not uploaded to the backend yet
            // we just have to remove the send job, if it exists
            workManager().cancelUniqueWork(workName);
        }

        // The local row is deleted in both branches, straight away, without waiting for the
        // backend.
        preferenceWine.delete();
    }

    @Override
    public final Result performWork() {
        // -1 marks a missing id. That input ends in Failure, which WorkManager does not retry.
        final long localWinePreferenceId = getInputData().getLong("wine_preference_id", -1L);
        if (localWinePreferenceId == -1L) {
            return new Result.Failure();
        }

        try {
            Response response = ApiClient.getService().deleteWinePreference(localWinePreferenceId).execute();

            // The reload is queued only on success. An unsuccessful response still returns
            // Success, so it is not retried.
            if (response.isSuccessful()) {
                LoadUserWinePreferencesWorker.enqueue(getApplicationContext());
            }
        } catch (IOException e) {
            return new Result.Retry();
        }

        return new Result.Success();
    }
}
