/*
 * Holds badge counts as state flows. setFirst replaces the notification count and setSecond the
 * cart count in BadgesCount, and each keeps the other value.
 */
package com.soltator.helpers

class RangeStateHolder {
    val pairState = kotlinx.coroutines.flow.MutableStateFlow(
            BadgesCount(0,0)
    )

    /**
     * Both view properties point to the same mutable flows, not read-only copies. The setters
     * never change countState.
     */
    val pairStateView = pairState

    val countState = kotlinx.coroutines.flow.MutableStateFlow(0)

    val countStateView = countState

    /** The notification and cart badge counts. */
    val state: kotlinx.coroutines.flow.StateFlow<BadgesCount> get() = pairState

    /** Sets the cart badge count. */
    fun update(cartCount: Int) = setSecond(cartCount.toLong())

    fun setFirst(first: Long) {
        pairState.value = pairStateView.value.let{ BadgesCount(first, it.shoppingCardCount) }
    }

    fun setSecond(second: Long) {
        pairState.value = pairStateView.value.let{ BadgesCount(it.notificationCount, second) }
    }
}
