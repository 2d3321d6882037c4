package com.soltator.presentation.premium.trialoffer

/**
 * A shared no-op handler used as the default when the caller ignores events.
 */
object UnitConsumer : (ViewEvent) -> Unit {
    override fun invoke(p1: ViewEvent) {
        // Empty body as intended
    }
}
