/*
 * Shows each emitted note string in the note text view; a null value leaves the view empty.
 */
package app.dialogs

import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment

internal class UpdateCellarNoteCollector(private val fragment: UpdateCellarBottomSheetDialogFragment) :
    suspend (String?) -> Unit {
    override suspend fun invoke(value: String?) {
        fragment.binding.tvNote.text = value
    }
}
