package prompts

/** Shows the in-app prompts; a Callback receives their outcome. */
interface PromptController {
    interface Callback
}
