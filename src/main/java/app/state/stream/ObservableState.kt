/*
 * Exposes a Flowable of lifecycle states as a Scarlet Lifecycle. subscribe passes straight
 * through. combineWith subscribes a new LifecycleRegistry to this stream and combines that
 * registry with the others.
 */
package app.state.stream

import com.tinder.scarlet.Lifecycle
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

internal class ObservableState(
    private val source: Flowable<Lifecycle.State>,
    scheduler: Scheduler
) : Lifecycle, Publisher<Lifecycle.State> {

    override fun subscribe(subscriber: Subscriber<in Lifecycle.State>) {
        source.subscribe(subscriber)
    }

    override fun combineWith(vararg others: Lifecycle): Lifecycle =
        com.tinder.scarlet.lifecycle.LifecycleRegistry(0L).also { subscribe(it) }.combineWith(*others)
}
