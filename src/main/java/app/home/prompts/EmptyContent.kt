/*
 * Supplies a single reusable composable lambda that emits no UI.
 */
package app.home.prompts

import androidx.compose.runtime.Composable

internal object EmptyContent {

    val emptyContentLambda: @Composable () -> Unit = {}

}
