package com.soltator.jobqueue;

import com.birbit.android.jobqueue.JobManager;

import app.jobs.Hilt_MainGcmJobService;
import app.api.CacheProvider;
import app.api.ServiceLocator;

/** The scheduler service that wakes the app's job queue to run its persisted jobs. */
public class MainGcmJobService extends Hilt_MainGcmJobService {

    @Override
    protected JobManager getJobManager() {
        return ServiceLocator.get(this, CacheProvider.class).cache();
    }
}
