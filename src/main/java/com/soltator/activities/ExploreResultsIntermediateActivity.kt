/*
 * Hands the intent's URI to an ItemPickerDialog, shows it, and finishes right away without setting
 * any layout of its own.
 */
package com.soltator.activities

import android.os.Bundle
import com.soltator.helpers.ItemPickerDialog

class ExploreResultsIntermediateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val itemPickerDialog = ItemPickerDialog(this)
        itemPickerDialog.uri = intent.data
        itemPickerDialog.show()

        finish()
    }
}
