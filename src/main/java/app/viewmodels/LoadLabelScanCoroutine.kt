/*
 * Loads the label scan saved under local_label_id and posts it, only when the arguments Bundle
 * contains that key.
 */
package app.viewmodels

import android.os.Bundle
import database.DatabaseHelper
class LoadLabelScanCoroutine(private val arguments: Bundle, private val viewModel: VintageDetailsViewModel) {
    operator fun invoke() {
        if (arguments.containsKey("local_label_id")) {
            val labelScan = DatabaseHelper.getLabelScanDao2().load(viewModel.savedStateHandle.get("local_label_id"))
            viewModel.labelScanResult.postValue(labelScan)
        }
    }
}
