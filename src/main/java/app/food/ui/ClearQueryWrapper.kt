/*
 * Turns the query callback into a no-argument action that empties the query; the empty-results
 * button uses it.
 */
package app.food.ui

class ClearQueryWrapper(
    private val onQueryChange: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onQueryChange("")
    }
}
