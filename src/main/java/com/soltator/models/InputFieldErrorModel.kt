/*
 * Error for an input field, giving its type and text, with optional clickability and a pattern
 * type.
 */
package com.soltator.models

import com.soltator.views.designcomponents.ClickablePatternType
import com.soltator.views.designcomponents.ErrorMessageType

data class InputFieldErrorModel(
    val errorMessageType: ErrorMessageType,
    val errorString: String,
    val errorClickable: Boolean = false,
    val clickablePatternType: ClickablePatternType? = null
)
