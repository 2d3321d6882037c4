/*
 * Carries a single restoreData flag, which is false unless set.
 */
package app.wine

data class InstructItem(
    val restoreData: Boolean = false
)
