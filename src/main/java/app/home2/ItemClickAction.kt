/*
 * Binds a NavTab to a click callback, yielding a no-argument click handler.
 */
package app.home2

import app.home.prompts.NavTab

class ItemClickAction(
    private val onClick: (item: NavTab) -> Unit,
    private val item: NavTab
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
