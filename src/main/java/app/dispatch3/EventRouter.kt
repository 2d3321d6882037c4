package app.dispatch3

import java.util.concurrent.CopyOnWriteArrayList

/** Hands each DispatchEvent to the handlers registered on it, in registration order. */
class EventRouter {
    private val handlers = CopyOnWriteArrayList<(DispatchEvent) -> Unit>()

    fun register(handler: (DispatchEvent) -> Unit) {
        handlers.add(handler)
    }

    companion object {
        @JvmStatic
        fun route(router: EventRouter, event: DispatchEvent) {
            for (handler in router.handlers) {
                handler(event)
            }
        }
    }
}
