/*
 * Base class for network jobs: its constructors build the queue Params, it posts results on the
 * default EventBus, and it decides what happens when onRun throws. The queue calls onRun in the
 * background, while run and execute call it directly on the current thread. When the queue runs a
 * job, any Exception from onRun is reported and cancels the job without a retry.
 */
package app.jobs;

import android.util.Log;

import app.api.CacheProvider;
import app.api.ServiceLocator;
import app.helpers2.RequestStatus;

import com.soltator.retrofit.SoltatorGoRestInterface;

import org.greenrobot.eventbus.EventBus;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.RetryConstraint;
import reporting.ErrorReporter;

import java.io.IOException;

public class BaseApiJob extends Job {
    public BaseApiJob(int priority, String groupId) {
        super(taggedBuilder(priority, groupId));
    }

    public BaseApiJob(String groupId) {
        super(timeoutBuilder(groupId));
    }

    protected BaseApiJob(Params builder) {
        super(builder);
    }

    /**
     * Network is required, and jobs with the same groupId run one at a time.
     */
    private static Params taggedBuilder(int priority, String groupId) {
        Params builder = new Params(priority);
        builder.requireNetwork();
        Params builder_ = builder;
        builder_.setGroupId(groupId);
        return builder_;
    }

    private static Params timeoutBuilder(String groupId) {
        // Fixed priority 2, and the first run waits 3000 ms.
        Params builder = new Params(2);
        builder.requireNetwork();
        Params builder_ = builder;
        builder_.setGroupId(groupId);
        Params builder__ = builder_;
        builder__.setDelayMs(3000L);
        return builder__;
    }

    public static SoltatorGoRestInterface apiService() {
        return RequestStatus.createRestInterface();
    }

    public static void postEvent(Object obj) {
        EventBus.getDefault().post(obj);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    public void onRun() throws Throwable {
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        if (throwable instanceof IOException) {
            Log.w("t", "IOException caught - cancel request as it makes no sense to retry");
            ErrorReporter.getInstance().report(throwable);
            return RetryConstraint.CANCEL;
        } else if (throwable instanceof Exception) {
            Log.w("t", "Exception caught - cancel request as it makes no sense to retry");
            ErrorReporter.getInstance().report(throwable);
            return RetryConstraint.CANCEL;
        } else if (runCount >= maxRunCount) {
            return RetryConstraint.CANCEL;
        } else {
            // Exponential backoff: 1s, 1s, 2s, 4s, ...
            RetryConstraint retryResult = new RetryConstraint(true);
            // Math.max keeps the exponent at 0 for runCount 1; runCount 3 gives 2^2 × 1000 = 4000
            // ms.
            retryResult.setNewDelayInMs(((long) Math.pow(2.0d, (double) Math.max(0, runCount - 1))) * 1000L);
            // The delay applies to the whole group, so its other jobs wait too.
            retryResult.setApplyNewDelayToGroup(true);
            return retryResult;
        }
    }

    /** Runs the job's work now, on the calling thread, outside the job queue. */
    public final void run() throws Throwable {
        onRun();
    }

    public final void addJob(Job job) {
        // addJobInBackground hands the job over without waiting for it to be stored or run.
        ServiceLocator.get(getApplicationContext(), CacheProvider.class).cache().addJobInBackground(job);
    }

    /** Runs the job now, on the calling thread, outside the job queue. */
    public void execute() throws java.io.IOException {
        try {
            onRun();
        } catch (java.io.IOException | RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new java.io.IOException(t);
        }
    }
}
