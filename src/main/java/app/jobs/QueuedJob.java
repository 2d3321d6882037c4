package app.jobs;

import jobqueue.JobParams;

import java.util.Collections;
import java.util.HashSet;

/**
 * Persistent network jobs. The constructor chosen sets the group, priority, tag and delay.
 */
public abstract class QueuedJob extends BaseApiJob {
    public QueuedJob(String groupId, int priority) {
        super(queueBuilder(priority, groupId));
    }

    public QueuedJob() {
        // Priority 10 in group "queue1", tagged "x". The tag set is created only when none exists
        // yet.
        super(defaultQueueBuilder());
    }

    public QueuedJob(long delayMs) {
        // Priority 9 in the same "queue1" group as the default constructor, and delayed by
        // delayMs.
        super(timedQueueBuilder(delayMs));
    }

    private static JobParams queueBuilder(int priority, String groupId) {
        JobParams builder = new JobParams(priority);
        builder.requireNetwork();
        builder.persistent = true;
        builder.groupId = groupId;
        return builder;
    }

    private static JobParams defaultQueueBuilder() {
        JobParams builder = new JobParams(10);
        builder.requireNetwork();
        builder.persistent = true;
        builder.groupId = "queue1";
        JobParams builder2 = builder;
        String[] strArr = new String[]{"x"};
        if (builder2.tags == null) {
            builder2.tags = new HashSet();
        }
        Collections.addAll(builder2.tags, strArr);
        return builder2;
    }

    private static JobParams timedQueueBuilder(long delayMs) {
        JobParams builder = new JobParams(9);
        builder.requireNetwork();
        builder.persistent = true;
        builder.groupId = "queue1";
        builder.delayMs = delayMs;
        return builder;
    }
}
