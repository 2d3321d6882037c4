/*
 * Immutable prompt with title, subtitle, an optional article slug and call to action, and a
 * displayed flag.
 */
package app.wine

data class LifecyclePrompt(
    val id: PromptType,
    val title: String,
    val subtitle: String,
    val articleSlug: String?,
    val cta: String?,
    val promptDisplayedToTheUser: Boolean
) {
    val promptId: PromptType get() = id

    /**
     * Returns a copy with the new flag; the original stays unchanged.
     */
    fun withPromptDisplayed(displayed: Boolean): LifecyclePrompt = copy(promptDisplayedToTheUser = displayed)
}
