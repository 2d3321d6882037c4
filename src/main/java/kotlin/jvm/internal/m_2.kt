/*
 * Companion helpers mirror standard collection and coroutine utilities. They build lists from
 * varargs with shortcuts for empty and single-element input, run a binary search, close resources
 * with suppression, and create reusable cancellable continuations. Guards throw on null, failed
 * conditions, overflow or fatal errors. Among the list helpers, only p and s call another helper,
 * using n for single elements. Instances act as a ValueProvider that returns the flags object
 * itself, and can serialize any value to JSON with Gson.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE")

package kotlin.jvm.internal

import builders.ListAssembler
import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.DispatchedContinuation
import app.flags.DefaultsProvider
import app.flags.ValueProvider
import kotlin.ranges.IntRange
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.DisposeOnCancel
import java.io.Closeable
import java.util.Arrays
import java.util.Collections

open class m_2 : ValueProvider<Any> {

    companion object {
        /**
         * Mutable static shared by all callers; it starts null.
         */
        @JvmField
        var c: Any? = null

        @JvmField
        val b = m_2()

        /**
         * Returns a new, mutable copy, so the caller's array is not kept.
         */
        @JvmStatic
        fun b(vararg elements: Any?): ArrayList<Any?> =
            if (elements.size == 0) ArrayList() else ArrayList(elements.asList())

        // Binary search over the whole list; returns -(insertion point + 1) when not found.
        @JvmStatic
        fun c(list: ArrayList<out Comparable<*>?>, element: Comparable<*>?): Int {
            var high = list.size
            val size = list.size
            var low = 0
            if (high < 0) {
                throw IllegalArgumentException("fromIndex (0) is greater than toIndex (" + high + ").")
            }
            if (high > size) {
                throw IndexOutOfBoundsException("toIndex (" + high +
                        ") is greater than size (" + size + ").")
            }
            // high becomes the last index, so the search range is inclusive. The list must be
            // sorted ascending with nulls first, matching compareValues. For example, searching 4
            // in [1, 3, 5] ends with low at 2 and returns -3.
            high--
            while (low <= high) {
                // The unsigned shift halves the sum without going negative even if the addition
                // overflows Int.
                val mid = (low + high) ushr 1
                val comparison = compareValues(list[mid] as Comparable<Any>?, element as Comparable<Any>?)
                if (comparison < 0) {
                    low = mid + 1
                } else if (comparison > 0) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return -(low + 1)
        }

        /**
         * Throws ClassCastException unless the list is a ListAssembler.
         */
        @JvmStatic
        fun d(builder: List<*>): ListAssembler<*> = (builder as ListAssembler<*>).build()

        @JvmStatic
        fun e(value: Any?) {
            // Throws NullPointerException on null; otherwise has no effect.
            value!!.javaClass
        }

        @JvmStatic
        fun f(value: Any?) {
            if (value == null) {
                throw NullPointerException("Hilt Fragments must be attached before creating the component.")
            }
        }

        /**
         * The message is formatted only when the check fails.
         */
        @JvmStatic
        fun g(condition: Boolean, format: String, vararg args: Any?) {
            if (!condition) {
                throw IllegalStateException(String.format(format, *args))
            }
        }

        /**
         * A null receiver does nothing. With no cause, a close failure propagates. With a cause,
         * the close failure is added to it as suppressed, so the original error stays primary.
         */
        @JvmStatic
        fun Closeable?.h(cause: Throwable?) {
            when {
                this == null  -> {}
                cause == null -> close()
                else          -> try {
                    close()
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
            }
        }

        @JvmStatic
        fun i(values: Array<out Any?>, isVarargs: Boolean): Array<out Any?> {
            var result = values
            // The input comes back as is only when it is a varargs array that is already exactly
            // Object[]. A String[], or any non-varargs array, is copied into a new Object[] of the
            // same length, and writes to that copy leave the input untouched.
            if (!isVarargs || result.javaClass != Array<Any?>::class.java) {
                result = Arrays.copyOf(result, result.size, Array<Any?>::class.java)
            }
            return result
        }

        @JvmStatic
        fun <T> CancellableContinuationImpl<T>.j(owner: DisposableHandle) {
            // The handle is disposed if the continuation is cancelled.
            invokeOnCancellationInternal(DisposeOnCancel(owner))
        }

        /**
         * An empty collection gives 0..-1, which is an empty range.
         */
        @JvmStatic
        fun k(collection: Collection<*>): IntRange = IntRange(0, collection.size - 1)

        /**
         * Last index; -1 for an empty list.
         */
        @JvmStatic
        fun l(list: List<*>): Int = list.size - 1

        @JvmStatic
        fun <T> m(delegate: Continuation<T>): CancellableContinuationImpl<T> {
            // Only a DispatchedContinuation can supply a reusable instance; any other delegate
            // gets a new one in mode 1.
            if (delegate !is DispatchedContinuation<*>) {
                return CancellableContinuationImpl(delegate, 1)
            }
            var continuationHolder: CancellableContinuationImpl<T>? =
                (delegate as DispatchedContinuation<T>).claimReusableCancellableContinuation()
            if (continuationHolder != null) {
                // A claimed instance whose reset fails is dropped, and a new one in mode 2 is made
                // below.
                if (!continuationHolder.resetStateReusable()) {
                    continuationHolder = null
                }
                if (continuationHolder != null) {
                    return continuationHolder
                }
            }
            return CancellableContinuationImpl(delegate, 2)
        }

        @JvmStatic
        fun n(element: Any?): List<Any?> {
            // Immutable single-element list; the element may be null.
            val list = Collections.singletonList(element)
            return list
        }

        /**
         * asList is backed by the array, so later writes to the array show in the list.
         */
        @JvmStatic
        fun o(vararg elements: Any?): List<Any?> =
            if (elements.size > 0) elements.asList() else emptyList()

        /**
         * A null element gives an empty list, not a list holding null.
         */
        @JvmStatic
        fun p(element: Any?): List<Any?> = if (element != null) n(element) else emptyList()

        /**
         * Copies the elements, unlike o.
         */
        @JvmStatic
        fun q(vararg elements: Any?): List<Any?> = elements.toList()

        @JvmStatic
        fun r(vararg elements: Any?): ArrayList<Any?> =
            if (elements.size == 0) ArrayList() else ArrayList(elements.asList())

        /**
         * Zero or one elements map to a compact immutable list; larger lists are returned as is,
         * not copied.
         */
        @JvmStatic
        fun s(list: List<Any?>): List<Any?> = when (list.size) {
            0 -> emptyList()
            1 -> n(list[0])
            else -> list
        }

        @JvmStatic
        fun t() {
            throw ArithmeticException("Count overflow has happened.")
        }

        /**
         * Rethrows only fatal JVM errors; any other throwable, or null, returns normally so the
         * caller can handle it.
         */
        @JvmStatic
        fun u(error: Throwable?) {
            if (error is VirtualMachineError) {
                throw error
            }
            if (error is ThreadDeath) {
                throw error
            }
            if (error is LinkageError) {
                throw error
            }
        }

        @JvmStatic
        fun v() {
            throw ArithmeticException("Index overflow has happened.")
        }
    }

    /**
     * Creates a new Gson for each call; a null value serializes to the text null.
     */
    fun convert(value: Any?): String = com.google.gson.Gson().toJson(value)

    override fun provide(): Any? = DefaultsProvider.flags
}
