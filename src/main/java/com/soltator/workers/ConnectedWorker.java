/*
 * Base class for this package's WorkManager workers that need a network. Static helpers schedule
 * one-time unique work with a connected-network constraint, tagged with its unique name. The
 * constructor fetches the REST interface, DAO session, preferences, tracker and key-value store
 * from ServiceLocator for subclasses to use in performWork. doWork caps the number of attempts
 * before delegating to performWork. Other helpers read input values, report progress, build a
 * timestamped success result, query running work, post EventBus events and Java-serialize values
 * passed through Data.
 */
package com.soltator.workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.api.ServiceLocator;
import app.api.DaoSessionProvider;
import app.api.KeyValueStore;
import app.api.PreferencesProvider;
import app.api.AnalyticsTracker;
import app.api.RestProvider;
import app.api.StoreProvider;
import app.api.TrackerProvider;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkQuery;

import androidx.work.WorkManager;

public abstract class ConnectedWorker extends Worker {
    public final SoltatorGoRestInterface api;
    public final DaoSession daoSession;
    public final KeyValueStore syncManager;
    public final AnalyticsTracker cacheManager;
    @Deprecated
    public final SharedPreferences prefs;

    /**
     * REPLACE cancels any unfinished work under the same name and starts this request with empty
     * input instead.
     */
    public static void enqueueReplace(String uniqueWorkName, Class workerClass) {
        enqueueWork(uniqueWorkName, Data.EMPTY, workerClass, androidx.work.ExistingWorkPolicy.REPLACE);
    }

    /**
     * APPEND chains the request after existing work of that name; note that the parameter order
     * differs from enqueueWork.
     */
    public static void enqueueAppend(Data inputData, Class workerClass, String uniqueWorkName) {
        enqueueWork(uniqueWorkName, inputData, workerClass, androidx.work.ExistingWorkPolicy.APPEND);
    }

    public static void enqueueWork(String workName, Data inputData, Class<? extends ListenableWorker> workerClass, androidx.work.ExistingWorkPolicy existingWorkPolicy) {
        androidx.work.Constraints.Builder constraintBuilder = new androidx.work.Constraints.Builder();
        constraintBuilder.setRequiredNetworkType(androidx.work.NetworkType.CONNECTED);
        androidx.work.Constraints constraints = constraintBuilder.build();
        // The tag is the unique name, so the work can be looked up by either.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(workerClass).setConstraints(constraints).setInputData(inputData).addTag(workName).build();
        workManager().beginUniqueWork(workName, existingWorkPolicy, workRequest).enqueue();
    }

    /**
     * Each worker instance resolves its own dependencies from the context's ServiceLocator when
     * WorkManager constructs it.
     */
    public ConnectedWorker(final Context context, final WorkerParameters workerParams) {
        super(context, workerParams);
        this.prefs = ServiceLocator.get(context, PreferencesProvider.class).sharedPreferences();
        this.api = ServiceLocator.get(context, RestProvider.class).goRestInterface();
        this.daoSession = ServiceLocator.get(context, DaoSessionProvider.class).daoSession();
        this.cacheManager = ServiceLocator.get(context, TrackerProvider.class).tracker();
        this.syncManager = ServiceLocator.get(context, StoreProvider.class).keyValueStore();
    }

    public static WorkManager workManager() {
        return WorkManager.getInstance(CoreApplication.instance);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        // Give up once the work has been retried too often
        if (this.getRunAttemptCount() > 20) {
            return ListenableWorker.Result.failure();
        }
        return this.performWork();
    }

    public abstract ListenableWorker.Result performWork();

    /**
     * Progress is set to 100 before the result, whose data holds the finish time in epoch
     * milliseconds under "success_timestamp".
     */
    public final ListenableWorker.Result.Success success() {
        this.setProgress(100);
        final HashMap<String, Object> keyValueMap = new HashMap<>();
        keyValueMap.put("success_timestamp", System.currentTimeMillis());
        final Data data = new Data(keyValueMap);
        data.toByteArray();
        return new ListenableWorker.Result.Success(data);
    }

    /** A byte array in the boxed form that Data keeps, for the maps that Data is built from. */
    public static Byte[] boxed(final byte[] bytes) {
        // Each byte is copied one by one; an empty array gives an empty Byte[].
        final Byte[] boxed = new Byte[bytes.length];
        for (int i = 0; i < bytes.length; ++i) {
            boxed[i] = bytes[i];
        }
        return boxed;
    }

    public final String getString2(final String key) {
        // Data returns null for a missing key, which callers such as ChangePasswordWorker check.
        return this.getInputData().getString(key);
    }

    public final long getLong2(final String key) {
        // A missing key reads as 0 here, unlike the -1 default subclasses pass when calling
        // getLong directly.
        return this.getInputData().getLong(key, 0L);
    }

    public final long[] getLongArray(final String key) {
        // Long arrays sit in the raw map as Long[], so they are unboxed here; a missing key or any
        // other value type gives null.
        final Object value = this.getInputData().getKeyValueMap().get(key);
        long[] values;
        if (value instanceof Long[]) {
            final Long[] boxedValues = (Long[]) value;
            values = new long[boxedValues.length];
            for (int i = 0; i < boxedValues.length; ++i) {
                values[i] = boxedValues[i];
            }
        }
        else {
            values = null;
        }
        return values;
    }

    public final void setProgress(final int progress) {
        final Data.Builder builder = new Data.Builder();
        builder.putInt("progress", progress);
        this.setProgressAsync(builder.build());
    }

    // True if unique work with the given name is currently running
    public static boolean hasPendingWork(String workName) {
        boolean empty;
        try {
            WorkQuery.Builder queryBuilder = WorkQuery.Builder.fromUniqueWorkNames(Collections.singletonList(workName));
            // Only the RUNNING state is queried, so work that is enqueued but not yet started
            // makes this return false.
            queryBuilder.addStates(Collections.singletonList(androidx.work.WorkInfo.State.RUNNING));
            WorkQuery query = queryBuilder.build();
            WorkManager workManager = WorkManager.getInstance(CoreApplication.instance);
            // get() blocks until the query completes; any exception, including an interruption,
            // makes the method report false.
            empty = ((List) workManager.getWorkInfos(query).get()).isEmpty();
        }
        catch (Exception e) {
            return false;
        }
        return !empty;
    }

    public static void postEvent(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    public static byte[] serialize(Serializable serializable) {
        ObjectOutputStream output = null;
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        // If writing fails the error is only logged, and the bytes written so far, possibly none,
        // are still returned.
        try {
            output = new ObjectOutputStream(arrayOutputStream);
            output.writeObject(serializable);
        } catch (IOException e) {
            Log.e("ConnectedWorker", "IOException", e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Log.e("ConnectedWorker", "IOException", e);
                }
            }
        }
        return arrayOutputStream.toByteArray();
    }

    public static Object deserialize(byte[] bytes) {
        ObjectInputStream input = null;
        try {
            input = new ObjectInputStream(new ByteArrayInputStream(bytes));
            // The caller casts the result; any I/O error or unknown class is logged and yields
            // null instead.
            return input.readObject();
        } catch (IOException | ClassNotFoundException ex) {
            Log.e("ConnectedWorker","IOException", ex);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e("ConnectedWorker","IOException", e);
                }
            }
        }
        return null;
    }
}
