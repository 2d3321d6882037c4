/*
 * Base for jobs that persist in the queue and need network, offering three Params presets: a
 * custom priority and group, a default at priority 10 in group "queue1" tagged "x", and a delayed
 * one at priority 9 in the same group. Because the last two share "queue1", their jobs run one at
 * a time.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;

import java.util.Collections;
import java.util.HashSet;

public abstract class QueuedJob extends BaseApiJob {
    public QueuedJob(String groupId, int priority) {
        super(queueBuilder(priority, groupId));
    }

    public QueuedJob() {
        super(defaultQueueBuilder());
    }

    public QueuedJob(long delayMs) {
        super(timedQueueBuilder(delayMs));
    }

    /** Hands a follow-up job to the job queue; it runs after this one, in the background. */
    public final void queueJob(com.birbit.android.jobqueue.Job job) {
        addJob(job);
    }

    private static Params queueBuilder(int priority, String groupId) {
        Params builder = new Params(priority);
        builder.requireNetwork();
        // Persistent jobs are serialized by the queue and kept across app restarts, so subclass
        // fields need to be serializable.
        builder.setPersistent(true);
        builder.setGroupId(groupId);
        return builder;
    }

    private static Params defaultQueueBuilder() {
        Params builder = new Params(10);
        builder.requireNetwork();
        builder.setPersistent(true);
        builder.setGroupId("queue1");
        Params builder2 = builder;
        String[] strArr = new String[]{"x"};
        if (builder2.getTags() == null) {
            builder2.clearTags();
        }
        builder2.addTags(strArr);
        return builder2;
    }

    private static Params timedQueueBuilder(long delayMs) {
        Params builder = new Params(9);
        builder.requireNetwork();
        builder.setPersistent(true);
        builder.setGroupId("queue1");
        // delayMs is the wait before the first run.
        builder.setDelayMs(delayMs);
        return builder;
    }
}
