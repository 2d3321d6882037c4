package com.soltator.jobqueue;

import com.birbit.android.jobqueue.JobManager;

import app.jobs.Hilt_MainJobService;
import app.api.CacheProvider;
import app.api.ServiceLocator;

/** The scheduler service that wakes the app's job queue to run its persisted jobs. */
public class MainJobService extends Hilt_MainJobService {

    @Override
    protected JobManager getJobManager() {
        return ServiceLocator.get(this, CacheProvider.class).cache();
    }
}
