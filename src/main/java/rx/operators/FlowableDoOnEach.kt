/*
 * Runs a side effect on each item of a Flowable before passing it on. The init block sets the
 * error, completion and after-terminate hooks to RxJava's no-op consumer and action, so onNext is
 * the only caller-supplied code. The subscribers still keep the full hook sequence.
 * subscribeActual picks a conditional or plain wrapper to match the downstream. Both wrappers
 * follow one order: run the hook, signal downstream, then run the after-terminate action. The done
 * flag blocks a second terminal signal.
 */
package rx.operators

import io.reactivex.Flowable
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.fuseable.ConditionalSubscriber
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.subscribers.BasicFuseableConditionalSubscriber
import io.reactivex.internal.subscribers.BasicFuseableSubscriber
import io.reactivex.plugins.RxJavaPlugins
import org.reactivestreams.Subscriber

class FlowableDoOnEach<T : Any>(val source: Flowable<T>, onNext: Consumer<in T>): Flowable<T>() {
    val onNext: Consumer<in T>
    val onError: Consumer<in Throwable>
    val onComplete: Action
    val onAfterTerminate: Action

    init {
        this.onNext = onNext
        this.onError = Functions.emptyConsumer()
        this.onComplete = Functions.EMPTY_ACTION
        // Here onComplete resolves to the property just set to EMPTY_ACTION, so the
        // after-terminate hook is that same no-op.
        this.onAfterTerminate = onComplete
    }

    override fun subscribeActual(s: Subscriber<in T>) {
        if (s is ConditionalSubscriber<*>) {
            source.subscribe(DoOnEachConditionalSubscriber(s as ConditionalSubscriber<in T>, onNext, onError, onComplete, onAfterTerminate))
        } else {
            source.subscribe(DoOnEachSubscriber(s, onNext, onError, onComplete, onAfterTerminate))
        }
    }

    class DoOnEachConditionalSubscriber<T : Any>(actual: ConditionalSubscriber<in T>, val onNext: Consumer<in T>,
                                           val onError:Consumer<in Throwable>, val onComplete: Action, val onAfterTerminate: Action) : BasicFuseableConditionalSubscriber<T, T>(actual) {

        // Fusion passes through to upstream unless it crosses a thread boundary.
        override fun requestFusion(mode: Int): Int = transitiveBoundaryFusion(mode)

        override fun onNext(t: T?) {
            if (done) {
                return
            }
            // In a fused mode the item is taken through poll, where the hook runs, so this call
            // only forwards the signal.
            if (sourceMode != NONE) {
                downstream.onNext(t)
                return
            }
            try {
                onNext.accept(t)
            } catch (ex: Throwable) {
                // fail cancels upstream and routes the error through this class's onError, so the
                // error hook and after-terminate still run.
                fail(ex)
                return
            }
            downstream.onNext(t)
        }

        override fun tryOnNext(t: T): Boolean {
            if (done) {
                return false
            }
            try {
                onNext.accept(t)
            } catch (ex: Throwable) {
                fail(ex)
                return false
            }
            // The downstream's answer decides whether the caller counts the item as consumed. A
            // false after a hook failure means nothing was delivered.
            return downstream.tryOnNext(t)
        }

        override fun onComplete() {
            if (done) {
                return
            }
            try {
                // The hook runs before done is set, so if it throws, fail can still deliver
                // onError as the only terminal event.
                onComplete.run()
            } catch (ex: Throwable) {
                fail(ex)
                return
            }
            done = true
            downstream.onComplete()

            try {
                // Downstream has already terminated, so a failure here can only go to the global
                // RxJavaPlugins error handler.
                onAfterTerminate.run()
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                RxJavaPlugins.onError(ex)
            }

        }

        override fun onError(t: Throwable) {
            if (done) {
                // Downstream has already had its terminal signal, so a second one goes to the
                // global handler instead.
                RxJavaPlugins.onError(t)
                return
            }
            var stop = true
            // done is set before the hook runs, so any onError arriving during the hook or
            // downstream call takes the branch above and is not delivered twice.
            done = true
            try {
                onError.accept(t)
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                // When the hook itself throws, downstream gets both errors in one
                // CompositeException instead of the original alone. Setting stop to false then
                // skips the plain delivery.
                downstream.onError(CompositeException(t, ex))
                stop = false
            }

            if (stop) {
                downstream.onError(t)
            }

            try {
                onAfterTerminate.run()
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                RxJavaPlugins.onError(ex)
            }

        }

        @Throws(Exception::class)
        override fun poll(): T? {
            // On the fused path, errors come out of poll as exceptions rather than as onError
            // calls.
            val f = onError
            var v: T?
            try {
                // An error from the upstream queue goes to the error hook before it is rethrown.
                // If the hook also throws, both are rethrown together.
                v = qs.poll()
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                try {
                    f.accept(ex)
                } catch (exc: Throwable) {
                    throw CompositeException(ex, exc)
                }
                throw ex
            }
            val a = onAfterTerminate
            if (v != null) {
                try {
                    // Each non-null item runs the onNext hook. If it throws, the error hook sees
                    // the error and it is rethrown. The after-terminate action runs after every
                    // non-null item: in the finally on failure, and below on success.
                    onNext.accept(v)
                } catch (ex: Throwable) {
                    try {
                        Exceptions.throwIfFatal(ex)
                        try {
                            f.accept(ex)
                        } catch (exc: Throwable) {
                            throw CompositeException(ex, exc)
                        }
                        throw ex
                    } finally {
                        a.run()
                    }
                }
                a.run()
            }
            // Null means no item is ready, and it passes through without running any hook.
            return v
        }
    }

    class DoOnEachSubscriber<T : Any>(actual: Subscriber<in T>, val onNext: Consumer<in T>,
                                val onError: Consumer<in Throwable>, val onComplete: Action, val onAfterTerminate: Action): BasicFuseableSubscriber<T, T>(actual) {

        /**
         * Follows the same rules as the conditional version, with the cancel and onError steps
         * written inline instead of calling fail.
         */
        // Fusion passes through to upstream unless it crosses a thread boundary.
        override fun requestFusion(mode: Int): Int = transitiveBoundaryFusion(mode)

        override fun onNext(t: T?) {
            if (done) {
                return
            }
            if (sourceMode != NONE) {
                downstream.onNext(t)
                return
            }
            val a = downstream
            try {
                onNext.accept(t)
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                // Upstream is cancelled before onError, so no further items arrive after the
                // failure.
                upstream.cancel()
                onError(ex)
                return
            }

            a.onNext(t)
        }

        override fun onComplete() {
            if (done) {
                return
            }
            try {
                onComplete.run()
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                // A failing completion hook turns completion into an error. Upstream is cancelled,
                // and onError, with done still false, runs the error hook and after-terminate.
                upstream.cancel()
                onError(ex)
                return
            }

            done = true
            downstream.onComplete()
            try {
                onAfterTerminate.run()
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                RxJavaPlugins.onError(ex)
            }

        }

        override fun onError(t: Throwable) {
            if (done) {
                RxJavaPlugins.onError(t)
                return
            }
            var stop = true
            done = true
            val a = downstream
            try {
                onError.accept(t)
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                a.onError(CompositeException(t, ex))
                stop = false
            }

            if (stop) {
                a.onError(t)
            }
            try {
                onAfterTerminate.run()
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                RxJavaPlugins.onError(ex)
            }

        }

        @Throws(Exception::class)
        override fun poll(): T? {
            val f = onError
            var v: T?
            try {
                v = qs.poll()
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                try {
                    f.accept(ex)
                } catch (exc: Throwable) {
                    throw CompositeException(ex, exc)
                }
                throw ex
            }
            val a = onAfterTerminate
            if (v != null) {
                try {
                    onNext.accept(v)
                } catch (ex: Throwable) {
                    try {
                        Exceptions.throwIfFatal(ex)
                        try {
                            f.accept(ex)
                        } catch (exc: Throwable) {
                            throw CompositeException(ex, exc)
                        }

                        throw ex
                    } finally {
                        a.run()
                    }
                }
                a.run()
            }
            return v
        }
    }
}
