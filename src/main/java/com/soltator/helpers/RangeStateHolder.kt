package com.soltator.helpers

class RangeStateHolder {
    val pairState = kotlinx.coroutines.flow.MutableStateFlow(
            BadgesCount(0,0)
    )

    val pairStateView = pairState

    val countState = kotlinx.coroutines.flow.MutableStateFlow(0)

    val countStateView = countState

    /**
     * Each setter replaces one field and keeps the other from the current value.
     */
    fun setFirst(first: Long) {
        pairState.value = pairStateView.value.let{ BadgesCount(first, it.shoppingCardCount) }
    }

    fun setSecond(second: Long) {
        pairState.value = pairStateView.value.let{ BadgesCount(it.notificationCount, second) }
    }
}
