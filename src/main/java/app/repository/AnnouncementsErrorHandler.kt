/*
 * Turns an error thrown during the announcements request into a Failure emission that keeps both
 * the throwable and its message.
 */
package app.repository

import app.wine.AnnouncementItem
import com.soltator.helpers.Result
import kotlinx.coroutines.flow.FlowCollector

class AnnouncementsErrorHandler {
    suspend fun handle(collector: FlowCollector<Result<AnnouncementItem>>, e: Throwable) {
        val msg = "Something went wrong while getAnnouncements(), error: ${e.message}"
        collector.emit(Result.Failure(msg, e))
    }
}
