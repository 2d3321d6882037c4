package queries;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs local database work off the main thread.
 */
public final class LabelQueries {

    /** Runs its tasks one at a time, in the order they were given, on one background thread. */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    private LabelQueries() {
    }
}
