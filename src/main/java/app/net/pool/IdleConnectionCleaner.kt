package app.net.pool

import java.net.Socket
import java.util.concurrent.TimeUnit
import q00.b_2
import s00.e_2
import t00.k_2

/**
 * A simple idle connection cleaner that closes connections that has no allocations.
 */
class IdleConnectionCleaner(val pool: k_2) {

    /**
     * Public constructor with custom [TimeUnit].
     */
    constructor(timeUnit: TimeUnit) : this(k_2(e_2.h, timeUnit))

    /**
     * Public constructor.
     */
    constructor() : this(TimeUnit.MINUTES)

    /**
     * Performs cleanup for the pool by closing connections without allocations.
     */
    fun cleanup() {
        // The emptiness check, the removal and setting j all happen while holding the connection's
        // monitor, as one step.
        val iterator = pool.e.iterator()
        while (iterator.hasNext()) {
            val connection = iterator.next()
            val socket: Socket?

            synchronized(connection) {
                if (connection.p.isEmpty()) {
                    iterator.remove() // Remove from the pool
                    connection.j = true
                    socket = connection.d!!  // Schedule the socket for closing
                } else {
                    socket = null
                }
            }

            // The socket is closed only after leaving the synchronized block, so closing never
            // runs under the connection's lock.
            if (socket != null) {
                b_2.h(socket)
            }
        }
        // pool.c.a() is called only when every connection has been removed.
        if (pool.e.isEmpty()) pool.c.a()
    }
}
