/*
 * Declares one query method that answers with a plain Boolean.
 */
package app.callbacks5

interface PendingChangesChecker {
    fun hasPendingChanges(): Boolean
}
