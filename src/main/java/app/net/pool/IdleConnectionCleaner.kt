package app.net.pool

import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool

/**
 * A simple idle connection cleaner that closes connections that has no allocations.
 */
class IdleConnectionCleaner(val pool: ConnectionPool) {

    /**
     * Public constructor with custom [TimeUnit].
     */
    constructor(timeUnit: TimeUnit) : this(ConnectionPool(5, 5, timeUnit))

    /**
     * Public constructor.
     */
    constructor() : this(TimeUnit.MINUTES)

    /**
     * Performs cleanup for the pool by closing connections without allocations.
     */
    fun cleanup() {
        // OkHttp removes each connection without calls, marks it for no new exchanges and closes
        // its socket outside the connection's lock; with the pool empty, its cleanup task stops.
        pool.evictAll()
    }
}
