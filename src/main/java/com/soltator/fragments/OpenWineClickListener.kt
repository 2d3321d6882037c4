/*
 * Passes a click on to the adapter's listener as a request to open one matched vintage at its
 * position, if a listener is set.
 */
package com.soltator.fragments

import android.view.View
import com.soltator.restmanager.vivinomodels.MatchedVintage

class OpenWineClickListener(private val adapter: ShopAlternativeBottomSheetFragment.ShopAlternativeAdapter, private val item: MatchedVintage, private val position: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        adapter.listener?.openWine(item, position)
    }
}
