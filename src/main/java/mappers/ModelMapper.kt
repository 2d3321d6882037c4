/*
 * Converts a backend lifecycle prompt to a domain prompt with empty-string text defaults.
 */
package mappers

import app.dish.LifecyclePromptBackend
import app.wine.PromptType
import app.wine.LifecyclePrompt

fun LifecyclePromptBackend.toDomainModel(): LifecyclePrompt {
  // Throws a NullPointerException when no entry has this id.
  val entry = PromptType.entries.find {
    it.id == this.id
  }!!

  return LifecyclePrompt(
    id = entry,
    title = this.title ?: "",
    subtitle = this.subtitle ?: "",
    articleSlug = this.articleSlug,
    cta = this.cta,
    promptDisplayedToTheUser = false
  )
}
