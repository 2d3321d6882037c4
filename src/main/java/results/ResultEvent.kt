package results

/**
 * Posted on the event bus when a background lookup ends; [result] is null when it ended without
 * one (cancelled), so a screen waiting for it can stop waiting.
 */
class ResultEvent(@JvmField val result: Any?)
