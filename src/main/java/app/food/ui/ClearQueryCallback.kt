/*
 * Turns the query callback into a no-argument action that sets the query to empty text.
 */
package app.food.ui

class ClearQueryCallback(
    private val onQueryChange: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onQueryChange("")
    }
}
