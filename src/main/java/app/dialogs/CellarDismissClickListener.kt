/*
 * Sends each click that the debounced base class passes on to the cellar fragment's
 * drinking-window handler.
 */
package app.dialogs

import android.view.View
import app.di2.DebouncedClickListener
import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment

class CellarDismissClickListener(
    private val fragment: UpdateCellarBottomSheetDialogFragment
) : DebouncedClickListener() {

    override fun onSingleClick(v: View?) {
        fragment.onDrinkingWindowClicked()
    }
}
