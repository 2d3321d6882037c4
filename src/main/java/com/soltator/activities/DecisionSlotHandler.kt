package com.soltator.activities

import app.adapters.DecisionAdAdapter
import com.soltator.jsonModels.DecisionResponse

/**
 * Shows or hides the ad slots of a page as their decisions resolve. The slot of a decision is
 * its index in the list the decisions were loaded from.
 */
class DecisionSlotHandler {

    /** The page's ad slots, in placement order; set when the page builds its sections. */
    var binders: List<DecisionAdAdapter> = emptyList()

    /** The decision failed or came back empty: its slot takes no row. */
    fun handleDecision(list: List<*>?, response: DecisionResponse) {
        val slot = binders.getOrNull(list?.indexOf(response) ?: return) ?: return
        slot.isVisible = false
        slot.refresh()
    }

    /** The decision has content to show in its slot. */
    fun handleDecisionFallback(list: List<*>?, response: DecisionResponse) {
        val slot = binders.getOrNull(list?.indexOf(response) ?: return) ?: return
        slot.decision = response
        slot.isVisible = true
        slot.refresh()
    }
}
