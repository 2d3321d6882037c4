/*
 * Holds the announcements API and a dispatcher; AnnouncementsCollector sends its request through
 * the public api property.
 */
package app.repository

import app.repository.AnnouncementsRepository
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.CoroutineDispatcher

class AnnouncementsRepositoryImpl(
    val api: SoltatorGoRestInterface, val dispatcher: CoroutineDispatcher
) : AnnouncementsRepository
