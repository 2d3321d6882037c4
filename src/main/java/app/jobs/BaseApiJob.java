package app.jobs;

import android.util.Log;

import app.api.CacheProvider;
import app.api.ServiceLocator;
import app.helpers2.RequestStatus;

import com.soltator.retrofit.SoltatorGoRestInterface;

import org.greenrobot.eventbus.EventBus;
import jobqueue.JobParams;
import jobqueue.PriceRequest;
import jobqueue.RetryResult;
import reporting.ErrorReporter;

import java.io.IOException;

/**
 * Base class for network jobs. It supplies the job parameter builders and one retry policy for all
 * subclasses.
 */
public class BaseApiJob extends PriceRequest {
    public BaseApiJob(int priority, String groupId) {
        // Needs network and joins the given group.
        super(taggedBuilder(priority, groupId));
    }

    public BaseApiJob(String groupId) {
        // Priority 2, grouped, and delayed 3 seconds before its first run.
        super(timeoutBuilder(groupId));
    }

    protected BaseApiJob(JobParams builder) {
        super(builder);
    }

    private static JobParams taggedBuilder(int priority, String groupId) {
        JobParams builder = new JobParams(priority);
        builder.requireNetwork();
        JobParams builder_ = builder;
        builder_.groupId = groupId;
        return builder_;
    }

    private static JobParams timeoutBuilder(String groupId) {
        JobParams builder = new JobParams(2);
        builder.requireNetwork();
        JobParams builder_ = builder;
        builder_.groupId = groupId;
        JobParams builder__ = builder_;
        builder__.delayMs = 3000L;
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
    public RetryResult shouldReRunOnThrowable(int runCount, Throwable throwable, int maxRunCount) {
        // Any Exception, IOException included, is reported and cancels the job. Only throwables
        // that are not Exceptions reach the retry branch.
        if (throwable instanceof IOException) {
            Log.w("t", "IOException caught - cancel request as it makes no sense to retry");
            ErrorReporter.getInstance().report(throwable);
            return RetryResult.CANCEL;
        } else if (throwable instanceof Exception) {
            Log.w("t", "Exception caught - cancel request as it makes no sense to retry");
            ErrorReporter.getInstance().report(throwable);
            return RetryResult.CANCEL;
        } else if (runCount >= maxRunCount) {
            return RetryResult.CANCEL;
        } else {
            // Exponential backoff: 1s, 1s, 2s, 4s, ...
            RetryResult retryResult = new RetryResult(true);
            // Math.max keeps the exponent at zero for runCount 0. At runCount 5 the delay is 2^4 =
            // 16 seconds.
            retryResult.delayMs = ((long) Math.pow(2.0d, (double) Math.max(0, runCount - 1))) * 1000L;
            retryResult.applyDelay = true;
            return retryResult;
        }
    }

    public final void addJob(PriceRequest job) {
        ((CacheProvider) ServiceLocator.get(context, CacheProvider.class)).cache().add(job);
    }
}
