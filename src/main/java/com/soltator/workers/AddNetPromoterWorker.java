/*
 * Queues a net promoter answer and later sends it to the backend. enqueue reads the stored score
 * from the wine list preferences, packs it with the shared flag and the Java-serialized
 * NetPromoterType into work input, and schedules unique network-constrained work. performWork
 * unpacks these values and calls addPromoterScore. A non-success response or an IOException
 * returns Retry, which ConnectedWorker's attempt cap bounds, while an unreadable type fails at
 * once.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.NetPromoterType;

import java.io.IOException;
import java.util.HashMap;

public class AddNetPromoterWorker extends ConnectedWorker {

    public static void enqueue(final boolean shared, final NetPromoterType type) {
        // When no score has been stored, -1 is used and is later sent as the score for every
        // non-refused type.
        final int score = CoreApplication.instance.getWineListPreferences().getInt("pref_net_promoter_score", -1);
        final HashMap<String, Object> keyValueMap = new HashMap<>();
        keyValueMap.put("score", score);
        keyValueMap.put("shared", shared);
        // The enum travels as serialized bytes, boxed to Byte[] for the map Data is built from,
        // and comes back through getByteArray in performWork.
        keyValueMap.put("type", ConnectedWorker.boxed(ConnectedWorker.serialize(type)));
        final Data data = new Data(keyValueMap);
        Data.toByteArrayInternalV1(data);
        // The unique name joins type name, score and flag, e.g. refused, 7 and true give
        // "AddNetPromoterWorkerrefused7true", so REPLACE only supersedes an identical pending
        // request and differing answers run as separate work.
        enqueueWork("AddNetPromoterWorker" + type.name() + score + shared, data, AddNetPromoterWorker.class, androidx.work.ExistingWorkPolicy.REPLACE);
    }

    public AddNetPromoterWorker(final Context context, final WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public final ListenableWorker.Result performWork() {
        final Integer score = this.getInputData().getInt("score", -1);
        final Boolean shared = this.getInputData().getBoolean("shared", false);
        // deserialize yields null on any read failure, which the check below turns into a Failure
        // without retry.
        final NetPromoterType type = (NetPromoterType) ConnectedWorker.deserialize(this.getInputData().getByteArray("type"));
        if (type == null) {
            return new ListenableWorker.Result.Failure();
        }
        try {
            final boolean successful;
            // A refused prompt is sent without a score
            if (type == NetPromoterType.refused) {
                successful = this.api.addPromoterScore(null, null, shared, type).execute().isSuccessful();
            }
            else {
                successful = this.api.addPromoterScore(score, null, shared, type).execute().isSuccessful();
            }
            if (!successful) {
                // A rejected HTTP response is retried like a network error rather than treated as
                // final.
                return new ListenableWorker.Result.Retry();
            }
            return new ListenableWorker.Result.Success();
        }
        catch (IOException ex) {
            Log.e("AddNetPromoterWorker", "IOException", ex);
            return new ListenableWorker.Result.Retry();
        }
    }
}
