/*
 * Defers choosing the source until subscription time. Each subscriber triggers a fresh supplier
 * call and is subscribed directly to the publisher it returns.
 */
package rx.operators

import io.reactivex.Flowable
import io.reactivex.exceptions.Exceptions
import io.reactivex.internal.subscriptions.EmptySubscription
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import java.util.concurrent.Callable

class PublisherDefer<T>(val publisherSupplier: Callable<out Publisher<out T>>) : Flowable<T>() {

    override fun subscribeActual(s: Subscriber<in T>) {
        var publisher: Publisher<out T>
        try {
            publisher = publisherSupplier.call() ?: throw NullPointerException("The publisher supplied is null")
        } catch (t: Throwable) {
            Exceptions.throwIfFatal(t)
            // Reactive Streams requires onSubscribe before onError, so an empty subscription is
            // sent first. A null or failing supplier ends the subscription here.
            s.onSubscribe(EmptySubscription.INSTANCE)
            s.onError(t)
            return
        }

        publisher.subscribe(s)
    }
}
