package com.soltator.helpers;

import retrofit2.Call;

/** One load from a repository; SyncCallback keeps its answer or failure here. */
public class SyncTask {
    public interface Repository {
        Call<Object> load();
    }

    public final Repository repository;
    public volatile Object result;
    public volatile Throwable error;

    public SyncTask(Repository repository) {
        this.repository = repository;
    }
}
