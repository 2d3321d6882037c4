package rx.operators

import io.reactivex.Flowable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Function
import io.reactivex.internal.fuseable.ConditionalSubscriber
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.AbstractFlowableWithUpstream
import io.reactivex.internal.subscribers.BasicFuseableConditionalSubscriber
import io.reactivex.internal.subscribers.BasicFuseableSubscriber
import org.reactivestreams.Subscriber

// Drops each item whose key the comparer finds equal to the previous item's key.
class FlowableDistinct<T, K> (source: Flowable<T>, val comparer: BiPredicate<in K, in K>)
    : AbstractFlowableWithUpstream<T, T>(source) {

    /**
     * The key is the item itself, so the comparer sees the items directly.
     */
    val keySelector: Function<in T, K> = Functions.identity() as Function <in T, K>


    public override fun subscribeActual(s: Subscriber<in T>) {
        if (s is ConditionalSubscriber<*>) {
            source.subscribe(DistinctConditionalSubscriber(s as ConditionalSubscriber<in T>, keySelector, comparer))
        } else {
            source.subscribe(DistinctSubscriber(s, keySelector, comparer))
        }
    }

    class DistinctConditionalSubscriber<T, K>(actual: ConditionalSubscriber<in T>,
                                              val keySelector: Function<in T, K>,
                                              val comparer: BiPredicate<in K, in K>)
        : BasicFuseableConditionalSubscriber<T, T>(actual) {

        /**
         * hasKey marks whether a first item has been seen, which is always emitted. lastKey alone
         * cannot tell this, because a key may itself be null.
         */
        var lastKey: K? = null

        var hasKey: Boolean = false

        override fun onNext(t: T) {
            // A dropped item used one unit of demand without reaching downstream, so one more is
            // requested from upstream to make up for it.
            if (!tryOnNext(t)) {
                s.request(1)
            }
        }

        override fun requestFusion(mode: Int): Int {
            // Fusion is refused, so items arrive through onNext and tryOnNext.
            return NONE
        }

        override fun tryOnNext(t: T): Boolean {
            if (done) {
                return false
            }
            val a = actual
            try {
                val key = keySelector.apply(t)

                if (hasKey) {
                    // lastKey is updated even when the item is dropped, so each item is compared
                    // with its predecessor, not with the last item emitted. With a comparer
                    // "differ by at most 1", the input 1, 2, 3 emits only 1.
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
                // fail cancels upstream and signals the error. Returning true keeps onNext from
                // requesting a replacement.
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
                // Each skipped item is made up for by requesting one more from upstream, as in
                // onNext.
                s.request(1)
            }
        }
    }

    class DistinctSubscriber<T, K>(actual: Subscriber<in T>,
                                   val keySelector: Function<in T, K>,
                                   val comparer: BiPredicate<in K, in K>)
        : BasicFuseableSubscriber<T, T>(actual), ConditionalSubscriber<T> {

        var lastKey: K? = null

        var hasKey: Boolean = false

        override fun onNext(t: T) {
            if (!tryOnNext(t)) {
                s.request(1)
            }
        }

        override fun requestFusion(mode: Int): Int {
            return NONE
        }

        override fun tryOnNext(t: T): Boolean {
            if (done) {
                return false
            }
            val a = actual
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
                // Fatal errors are rethrown. Otherwise upstream is cancelled before the error is
                // signalled, so no further items arrive.
                Exceptions.throwIfFatal(ex)
                s.cancel()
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
                s.request(1)
            }
        }
    }

}
