/*
 * Initializer for rememberSaveable that creates the header flag set to true.
 */
package app.food.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object InitialTrueState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
