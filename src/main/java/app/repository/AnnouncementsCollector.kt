/*
 * Performs one blocking announcements request and emits exactly one Result into the given flow
 * collector. A response with a body becomes a Success carrying an AnnouncementItem copied field by
 * field; anything else becomes a Failure. Exceptions from the call are not caught here and reach
 * the caller.
 */
package app.repository

import androidx.window.layout.h_2
import app.wine.AnnouncementItem
import com.soltator.helpers.Result
import kotlinx.coroutines.flow.FlowCollector

class AnnouncementsCollector(
    private val repository: AnnouncementsRepositoryImpl,
) {
    suspend fun collect(collector: FlowCollector<Result<AnnouncementItem>>) {
        val result = repository.api.getAnnouncements().execute()
        val announcement = result.body()
        // A 2xx status with no body still takes the Failure branch.
        if (result.isSuccessful && announcement != null) {
            collector.emit(
                Result.Success(
                    AnnouncementItem(
                        announcement.image,
                        announcement.title,
                        announcement.text,
                        announcement.urlText,
                        announcement.url,
                        announcement.validUntil
                    )
                )
            )
        } else {
            collector.emit(Result.Failure("Skipping!! No Announcement available, " + "error: ${h_2.c(result)}", null))
        }
    }
}
