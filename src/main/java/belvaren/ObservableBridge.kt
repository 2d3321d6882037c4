/*
 * Wraps a Flowable so the same source can be consumed by Reactive Streams subscribers or by a
 * Stream observer. Each subscribe or start call opens its own subscription to the source.
 */
package belvaren

import com.tinder.scarlet.Stream
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

// Exposes a reactive source both as a Publisher and as a Stream whose subscriptions can be disposed.
class ObservableBridge<T>(source: Flowable<T>) : Stream<T>, Publisher<T> {
    private val source: Flowable<T> = source

    /**
     * The subscriber is handed to the source unchanged.
     */
    override fun subscribe(s: Subscriber<in T>) {
        source.subscribe(s)
    }

    class SubscriptionHandle(disposable: Disposable) : Stream.Disposable {
        val disposable: Disposable = disposable

        override fun dispose() = disposable.dispose()

        override fun isDisposed(): Boolean = disposable.isDisposed
    }

    /**
     * Forwards next, error and complete events to the observer and returns a handle whose dispose
     * cancels only this subscription.
     */
    override fun start(observer: Stream.Observer<in T>): SubscriptionHandle {
        val onNextAction = Consumer<T>(observer::onNext)
        val onErrorAction = Consumer<Throwable>(observer::onError)
        val onCompleteAction = Action(observer::onComplete)
        val callbackSubscriber = source.subscribe(onNextAction, onErrorAction, onCompleteAction)
        return SubscriptionHandle(callbackSubscriber)
    }
}
