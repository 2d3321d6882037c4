/*
 * Data class event pairing an error message with a local label id.
 */
package app.events

data class PhotoDuplicateErrorEvent(val errorMessage: String, val localLabelId: Long)
