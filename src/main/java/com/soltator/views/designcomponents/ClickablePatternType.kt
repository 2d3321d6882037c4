package com.soltator.views.designcomponents

import android.util.Patterns
import java.util.regex.Pattern

/** The part of an error message that can be clicked, found by a pattern. */
enum class ClickablePatternType(val pattern: Pattern) {
    /** A suggested email address; clicking it puts the address in the field. */
    EMAIL(Patterns.EMAIL_ADDRESS)
}
