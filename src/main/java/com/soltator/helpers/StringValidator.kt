package com.soltator.helpers

import android.util.Patterns

object StringValidator {
    /** True when text is an e-mail address (surrounding spaces ignored). */
    @JvmStatic
    fun isStringEmail(text: CharSequence?): Boolean =
        !text.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()
}
