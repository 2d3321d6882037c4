package app.dispatch2

import androidx.core.util.Consumer

import java.util.Objects.requireNonNull

/**
 * Forwards every accepted value to [listener].
 *
 * @param T the type of the forwarded values
 */
class ListenerForwarder<T> : Consumer<T> {

    var listener: Consumer<T>? = null

    /**
     * Throws NullPointerException with "Listener is not set." while listener is null.
     */
    override fun accept(value: T) {
        requireNonNull(listener, "Listener is not set.")!!.accept(value)
    }
}
