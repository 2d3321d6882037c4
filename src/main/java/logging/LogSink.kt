package logging

import java.util.logging.Level

/** Where log records with a throwable go. */
interface LogSink {
    fun logWithThrowable(level: Level, message: String, throwable: Throwable)
}
