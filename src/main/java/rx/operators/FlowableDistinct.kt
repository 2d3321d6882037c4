/*
 * Removes consecutive repeats from a Flowable, using a caller-supplied equality test. Because
 * keySelector is the identity, the key of each item is the item itself. subscribeActual wraps the
 * downstream in one of two subscribers. Each keeps the last key and compares every new key with
 * it. It either forwards the item, or drops it and asks upstream for one more so the requested
 * count stays whole. Both subscribers refuse fusion.
 */
package rx.operators

import io.reactivex.Flowable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Function
import io.reactivex.internal.fuseable.ConditionalSubscriber
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.subscribers.BasicFuseableConditionalSubscriber
import io.reactivex.internal.subscribers.BasicFuseableSubscriber
import org.reactivestreams.Subscriber

// Drops each item whose key the comparer finds equal to the previous item's key.
class FlowableDistinct<T : Any, K : Any> (val source: Flowable<T>, val comparer: BiPredicate<in K, in K>)
    : Flowable<T>() {

    /**
     * The identity function, cast to the key type, so the comparer sees the items themselves.
     */
    val keySelector: Function<in T, K> = Functions.identity<T>() as Function <in T, K>


    /**
     * A conditional downstream gets the conditional wrapper, so its tryOnNext path is kept. Any
     * other subscriber gets the plain wrapper.
     */
    public override fun subscribeActual(s: Subscriber<in T>) {
        if (s is ConditionalSubscriber<*>) {
            source.subscribe(DistinctConditionalSubscriber(s as ConditionalSubscriber<in T>, keySelector, comparer))
        } else {
            source.subscribe(DistinctSubscriber(s, keySelector, comparer))
        }
    }

    class DistinctConditionalSubscriber<T : Any, K : Any>(actual: ConditionalSubscriber<in T>,
                                              val keySelector: Function<in T, K>,
                                              val comparer: BiPredicate<in K, in K>)
        : BasicFuseableConditionalSubscriber<T, T>(actual) {

        /**
         * Key of the latest item seen, whether it was dropped or not. It is read only once hasKey
         * is true.
         */
        var lastKey: K? = null

        var hasKey: Boolean = false

        /**
         * A dropped item used up one unit of downstream demand without delivering anything, so one
         * more item is requested to replace it.
         */
        override fun onNext(t: T) {
            if (!tryOnNext(t)) {
                upstream.request(1)
            }
        }

        override fun requestFusion(mode: Int): Int {
            return NONE
        }

        override fun tryOnNext(t: T): Boolean {
            // After a terminal signal, further items are refused.
            if (done) {
                return false
            }
            val a = downstream
            try {
                val key = keySelector.apply(t)

                // The stored key moves to every new item, even a dropped one, so each test is
                // against the immediate predecessor. Example with a comparer that counts keys
                // within 1 of each other as equal: for 1, 2, 3 only 1 is emitted. 2 is dropped
                // against 1, then 3 is dropped against 2.
                if (hasKey) {
                    val c = comparer.test({ lastKey as K }.invoke(), key)

                    this.lastKey = key

                    if (c) {
                        return false
                    }
                } else {
                    hasKey = true
                    this.lastKey = key
                }
            } catch (ex: Throwable) {
                // A throwing comparer cancels upstream and ends the stream with that error.
                // Returning true stops onNext from requesting a replacement.
                fail(ex)
                return true
            }

            a.onNext(t)
            return true
        }

        @Throws(Exception::class)
        override fun poll(): T? {
            while (true) {
                val v = qs.poll() ?: return null

                val key = keySelector.apply(v)
                if (!hasKey) {
                    hasKey = true
                    this.lastKey = key
                    return v
                }

                if (!comparer.test({ lastKey as K }.invoke(), key)) {
                    this.lastKey = key
                    return v
                }

                this.lastKey = key
                upstream.request(1)
            }
        }
    }

    /**
     * Plain-subscriber version with the same rule. It also implements ConditionalSubscriber, so a
     * conditional upstream can call tryOnNext directly and learn of drops without a request round
     * trip.
     */
    class DistinctSubscriber<T : Any, K : Any>(actual: Subscriber<in T>,
                                   val keySelector: Function<in T, K>,
                                   val comparer: BiPredicate<in K, in K>)
        : BasicFuseableSubscriber<T, T>(actual), ConditionalSubscriber<T> {

        var lastKey: K? = null

        var hasKey: Boolean = false

        override fun onNext(t: T) {
            if (!tryOnNext(t)) {
                upstream.request(1)
            }
        }

        override fun requestFusion(mode: Int): Int {
            return NONE
        }

        override fun tryOnNext(t: T): Boolean {
            if (done) {
                return false
            }
            val a = downstream
            try {
                val k = keySelector.apply(t)

                if (hasKey) {
                    val c = comparer.test({ lastKey as K }.invoke(), k)

                    this.lastKey = k

                    if (c) {
                        return false
                    }
                } else {
                    hasKey = true
                    this.lastKey = k
                }
            } catch (ex: Throwable) {
                // Same outcome as fail in the conditional version: fatal errors are rethrown, and
                // others cancel upstream and go to onError.
                Exceptions.throwIfFatal(ex)
                upstream.cancel()
                onError(ex)
                return true
            }

            a.onNext(t)
            return true
        }

        @Throws(Exception::class)
        override fun poll(): T? {
            while (true) {
                val v = qs.poll() ?: return null

                val key = keySelector.apply(v)
                if (!hasKey) {
                    hasKey = true
                    this.lastKey = key
                    return v
                }

                if (!comparer.test({ lastKey as K }.invoke(), key)) {
                    this.lastKey = key
                    return v
                }

                this.lastKey = key
                upstream.request(1)
            }
        }
    }

}
