package suggestions

/** Drives a suggestion list; a Callback receives its events. */
interface SuggestionController {
    interface Callback
}
