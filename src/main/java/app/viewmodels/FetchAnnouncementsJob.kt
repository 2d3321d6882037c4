/*
 * Fetches announcements on the repository's dispatcher, with errors routed to
 * AnnouncementsErrorHandler, and hands each result to AnnouncementResultHandler. A successful
 * result with at least one non-empty field is copied into an Announcement and posted to the view
 * model's pageState as a NavigateTo event. Failures and all-empty items post nothing.
 */
package app.viewmodels

import android.text.TextUtils
import com.soltator.helpers.Result
import com.soltator.jsonModels.Announcement
import app.home.NavigationEvent
import home.NavigationType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.repository.AnnouncementsCollector
import app.repository.AnnouncementsRepositoryImpl
import app.repository.AnnouncementsErrorHandler
import app.wine.AnnouncementItem

class FetchAnnouncementsJob(private val viewModel: BaseViewModel) {
    suspend fun run() {
        val dataSource = viewModel.appCompatDelegate.repository as AnnouncementsRepositoryImpl
        val flow = flow { AnnouncementsCollector(dataSource).collect(this) }
            .catch { AnnouncementsErrorHandler().handle(this, it) }
            .flowOn(dataSource.dispatcher)
        // With collectLatest, a newer result cancels handling of an older one that is still in
        // progress.
        flow.collectLatest(AnnouncementResultHandler(viewModel))
    }

    private class AnnouncementResultHandler(private val viewModel: BaseViewModel) : suspend (Result<AnnouncementItem>) -> Unit {
        override suspend fun invoke(value: Result<AnnouncementItem>) {
            if (value is Result.Success) {
                val data = value.body as AnnouncementItem
                val isImageEmpty = TextUtils.isEmpty(data.image)
                val rawBody = data.validUntil
                val rawBody2 = data.url
                val rawBody3 = data.urlText
                val rawBody4 = data.text
                val rawBody5 = data.title

                // TextUtils.isEmpty treats null and "" alike, so an item whose image, title, text,
                // url text, url and validUntil are all null or empty is dropped, while a single
                // non-empty field is enough to show it.
                if (isImageEmpty && TextUtils.isEmpty(rawBody5) && TextUtils.isEmpty(rawBody4) && TextUtils.isEmpty(rawBody3) && TextUtils.isEmpty(rawBody2) && TextUtils.isEmpty(rawBody)) {
                    // no-op
                } else {
                    val type = NavigationType.Announcement
                    val announcement = Announcement()
                    announcement.image = data.image
                    announcement.title = rawBody5
                    announcement.text = rawBody4
                    announcement.urlText = rawBody3
                    announcement.url = rawBody2
                    announcement.validUntil = rawBody
                    // postValue allows posting from the background dispatcher; LiveData delivers
                    // on the main thread, and if several posts happen before delivery only the
                    // last is seen.
                    viewModel.pageState.postValue(NavigationEvent.NavigateTo<Announcement>(announcement))
                }
            }
        }
    }
}
