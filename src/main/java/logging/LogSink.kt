package logging

import java.util.logging.Level

/** Where log records go. */
interface LogSink {
    fun logWithThrowable(level: Level, message: String, throwable: Throwable)

    /** A log record without a throwable. */
    fun logMessage(level: Level, message: String)
}
