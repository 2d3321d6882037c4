/*
 * Wraps a no-argument callback so each invoke calls it once.
 */
package app.food.ui

class DelegatingAction(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() = onClick()
}
