/*
 * When invoked, passes its fixed state to the owner's onViewStateChanged, which is read at call
 * time and skipped when null.
 */
package com.soltator.helpers

import com.soltator.views.BaseShopAlternative

class ViewStateCallback(
    private val owner: ShopAlternativeHolder,
    private val state: BaseShopAlternative.ViewState) : () -> Unit {
    override fun invoke() {
        owner.onViewStateChanged?.invoke(state)
    }
}
