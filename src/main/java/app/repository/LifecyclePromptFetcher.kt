/*
 * Requests one lifecycle prompt by id, telling the API whether any prompt has already been
 * displayed, and maps the reply to a domain model.
 */
package app.repository

import app.dish.LifecyclePromptRequest
import mappers.toDomainModel

internal class LifecyclePromptFetcher(private val repository: LifecyclePromptRepositoryImpl, private val promptId: Long) {

    suspend fun fetch() = repository.api.getLifecyclePrompt(
        promptId,
        LifecyclePromptRequest(repository.hasAnyPromptBeenDisplayed())
    ).toDomainModel()
}
