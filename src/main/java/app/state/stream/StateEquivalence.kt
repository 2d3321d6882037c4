package app.state.stream

import com.tinder.scarlet.Lifecycle

// All stopped states count as the same state.
internal infix fun Lifecycle.State.isEquivalentTo(other: Lifecycle.State): Boolean {
    // Stopped states of any kind compare equal, so switching between them emits nothing.
    return this == other || this is Lifecycle.State.Stopped && other is Lifecycle.State.Stopped
}
