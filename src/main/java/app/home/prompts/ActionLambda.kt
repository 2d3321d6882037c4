/*
 * Wraps a callback as a no-argument function that emits the signup-opening event whenever invoked.
 */
package app.home.prompts

import app.home.HomeEvent2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ActionLambda(private val callback: (HomeEvent2) -> Unit) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        callback(HomeEvent2.OnOpenSignup)
    }
}
