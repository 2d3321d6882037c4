package androidx.appcompat.widget

import mask.MaskedInputWatcher

/** Keeps the last value of a masked field: what was typed and whether the mask is filled. */
class p0_2 : MaskedInputWatcher.ValueListener {
    var extractedValue: String = ""
        private set
    var maskFilled: Boolean = false
        private set

    override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
        this.maskFilled = maskFilled
        this.extractedValue = extractedValue
    }
}
