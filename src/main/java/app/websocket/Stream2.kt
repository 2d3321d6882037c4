/*
 * Extends the Reactive Streams Publisher with its own subscriber callbacks; subscribing with one
 * returns an ObservableBridge subscription handle.
 */
package app.websocket

import belvaren.ObservableBridge
import org.reactivestreams.Publisher

interface Stream2 <T> : Publisher<T> {
  interface Subscriber <T> {
    public fun onError(throwable: Throwable)

    public fun onComplete()

    public fun onNext(value: T)
  }

  fun subscribe(subscriber: Subscriber<T>): ObservableBridge.SubscriptionHandle
}
