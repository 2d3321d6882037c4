/*
 * Turns incoming Scarlet lifecycle states into a deduplicated, optionally debounced stream. States
 * enter through states, either directly or through this class's Subscriber methods. They pass an
 * isEquivalentTo dedupe, an optional debounce on the computation scheduler and a second dedupe.
 * StateObserver then pushes them into output, a BehaviorProcessor that replays the latest state to
 * new subscribers, who reach it through source. Destroyed completes output.
 */
package app.state.stream

import com.tinder.scarlet.Lifecycle
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.processors.PublishProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subscribers.DisposableSubscriber
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.util.concurrent.TimeUnit

internal class LifecycleStateStream(timeoutMillis: Long = 0) : Lifecycle,
    Subscriber<Lifecycle.State> {

    internal val states = PublishProcessor.create<Lifecycle.State>()
    internal val output = BehaviorProcessor.create<Lifecycle.State>()

    private val source: ObservableState

    init {
        val scheduler = Schedulers.computation()

        // With onBackpressureLatest, a slow subscriber skips to the newest state instead of
        // failing.
        source = ObservableState(output.onBackpressureLatest(), scheduler)

        // Drop equivalent states, optionally debounce, then forward to the output.
        var processor = states.onBackpressureLatest()
            .distinctUntilChanged(Lifecycle.State::isEquivalentTo)

        // Zero disables debouncing. With 500, Started followed by Stopped within 500 ms emits only
        // Stopped.
        if (timeoutMillis != 0L) {
            processor = processor.debounce(timeoutMillis, TimeUnit.MILLISECONDS, scheduler)
        }

        // Catches repeats left by debouncing: Stopped, Started, Stopped inside one window yields
        // Stopped again, which the first dedupe let through.
        processor
            .distinctUntilChanged(Lifecycle.State::isEquivalentTo)
            .subscribe(StateObserver())
    }

    override fun subscribe(
        subscriber: Subscriber<in Lifecycle.State>
    ) {
        source.subscribe(subscriber)
    }

    override fun combineWith(vararg others: Lifecycle): Lifecycle =
        com.tinder.scarlet.lifecycle.LifecycleRegistry(0L).also { subscribe(it) }.combineWith(*others)

    override fun onSubscribe(s: Subscription) {
        states.onSubscribe(s)
    }

    override fun onNext(t: Lifecycle.State) {
        states.onNext(t)
    }

    /**
     * Completion and error from upstream both become Destroyed, so output ends normally instead of
     * erroring.
     */
    override fun onComplete() {
        states.onNext(Lifecycle.State.Destroyed)
    }

    override fun onError(t: Throwable) {
        states.onNext(Lifecycle.State.Destroyed)
    }

    private inner class StateObserver : DisposableSubscriber<Lifecycle.State>() {

        override fun onNext(state: Lifecycle.State) {
            output.onNext(state)

            // Destroyed is terminal: complete the output and stop listening.
            if (state == Lifecycle.State.Destroyed) {
                output.onComplete()
                dispose()
            }
        }

        override fun onComplete() {
            throw IllegalStateException("Stream is terminated")
        }

        override fun onError(throwable: Throwable) {
            throw IllegalStateException("Stream is terminated", throwable)
        }
    }
}
