package belvaren

import app.websocket.Stream
import jw.Action
import jw.Consumer
import r30.Publisher
import app.websocket.Subscriber

// Exposes a reactive source both as a Publisher and as a Stream whose subscriptions can be disposed.
class ObservableBridge<T>(source: nw.a_2<T>) : Stream<T>, Publisher<T> {
    /**
     * Publisher subscribers are handed straight to the source, with none of the callback wrapping
     * used below.
     */
    private val source: gw.a_2<T> = source

    override fun subscribe(s: Subscriber<in T>) {
        source.subscribe(s)
    }

    class SubscriptionHandle(disposable: rw.c_2<*>) {
        val disposable: hw.b_2 = disposable
    }

    /**
     * Each call wraps the observer's callbacks in a new subscriber, and the handle keeps that same
     * instance, so it refers to this subscription alone.
     */
    override fun subscribe(observer: Stream.Observer): SubscriptionHandle {
        val onNextAction = Consumer<T>(observer::onNext)
        val onErrorAction = Consumer<Throwable>(observer::onError)
        val onCompleteAction = Action(observer::onComplete)
        val callbackSubscriber = rw.c_2<T>(onNextAction, onErrorAction, onCompleteAction)
        source.g(callbackSubscriber)
        return SubscriptionHandle(callbackSubscriber)
    }
}
