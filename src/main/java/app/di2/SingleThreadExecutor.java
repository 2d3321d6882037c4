/*
 * Executor that queues every runnable onto one worker thread, so tasks run one at a time in
 * submission order.
 */
package app.di2;

public final class SingleThreadExecutor implements java.util.concurrent.Executor {
    public final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    @Override
    public final void execute(java.lang.Runnable runnable) {
        executor.execute(runnable);
    }
}
