/*
 * A Lifecycle that starts in Started. It wraps an undebounced LifecycleStateStream and passes
 * subscribe through to it.
 */
package app.state.stream

import com.tinder.scarlet.Lifecycle
import org.reactivestreams.Subscriber

class StateStream : Lifecycle {

    internal val stream = LifecycleStateStream()

    init {
        // Reaches output at once, and the BehaviorProcessor replays it to later subscribers.
        stream.states.onNext(Lifecycle.State.Started)
    }

    override fun subscribe(subscriber: Subscriber<in Lifecycle.State>) {
        stream.subscribe(subscriber)
    }

    override fun combineWith(vararg others: Lifecycle): Lifecycle =
        com.tinder.scarlet.lifecycle.LifecycleRegistry(0L).also { subscribe(it) }.combineWith(*others)
}
