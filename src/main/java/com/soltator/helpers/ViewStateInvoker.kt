/*
 * Wraps a view state as a callback. When invoked, it passes the state to the owner's current
 * onViewStateChanged, or does nothing if that is null.
 */
package com.soltator.helpers

import com.soltator.views.BaseShopAlternative

class ViewStateInvoker(private val owner: ShopAlternativeHolder, private val state: BaseShopAlternative.ViewState) : () -> Unit {
    override fun invoke() {
        owner.onViewStateChanged?.invoke(state)
    }
}
