package app.websocket

import belvaren.ObservableBridge
import org.reactivestreams.Publisher as EventSource

interface Stream2 <T> : EventSource<T> {
  interface Subscriber <T> {
    public fun onError(throwable: Throwable)

    public fun onComplete()

    public fun onNext(value: T)
  }

  fun subscribe(subscriber: Subscriber<T>): ObservableBridge.SubscriptionHandle
}
