/*
 * Shows each emitted subtitle string in the subtitle text view; a null value leaves the view
 * empty.
 */
package app.dialogs

import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment

internal class UpdateCellarSubtitleCollector(private val fragment: UpdateCellarBottomSheetDialogFragment) :
    suspend (String?) -> Unit {
    override suspend fun invoke(value: String?) {
        fragment.binding.tvSubtitle.text = value
    }
}
