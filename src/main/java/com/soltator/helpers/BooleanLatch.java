package com.soltator.helpers;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ensures a boolean flag to satisfy true for only one thread until reset.
 */
public final class BooleanLatch {

    public final AtomicBoolean flag;

    public BooleanLatch() {
        // Starts as true, so the first consume succeeds without a reset.
        flag = new AtomicBoolean(true);
    }

    /**
     * Reset the flag for consumers to consume.
     */
    public final void reset() {
        flag.set(true);
    }

    /**
     * The work taken by the last consume has ended; the next consume succeeds again.
     */
    public final void stop() {
        flag.set(true);
    }

    /**
     * Ensures only one thread will receive true from calling this method.
     *
     * @return true until this is called once. Any other calls of this method will return false until reset is called.
     */
    public final boolean consume() {
        // Check and clear happen in one atomic step, so two racing callers can never both get
        // true.
        return flag.compareAndSet(true, false);
    }
}
