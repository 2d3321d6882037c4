package com.soltator.helpers

import android.content.Context

/** Opens the explore list of one merchant's wines, so that the user can add more to that cart. */
class PlusCheckoutHelper(private val context: Context) {
    var merchantId: Long = 0

    fun start() {
        val picker = ItemPickerDialog(context)
        picker.merchantId = merchantId
        picker.show()
    }
}
