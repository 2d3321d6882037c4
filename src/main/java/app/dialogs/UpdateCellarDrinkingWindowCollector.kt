/*
 * Passes each emitted drinking window, which may be null, to the dialog helper's
 * bindDrinkingWindow together with the fragment's container layout.
 */
package app.dialogs

import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment
import com.soltator.models.DrinkingWindowDisplayModel

internal class UpdateCellarDrinkingWindowCollector(
    private val fragment: UpdateCellarBottomSheetDialogFragment
) : suspend (DrinkingWindowDisplayModel?) -> Unit {
    override suspend fun invoke(value: DrinkingWindowDisplayModel?) {
        fragment.dialogHelper.bindDrinkingWindow(value, fragment.binding.layoutDrinkingWindowContainer)
    }
}
