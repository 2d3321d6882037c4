/*
 * Declares one callback that receives the new query text as a non-null String.
 */
package app.callbacks5

interface SearchQueryListener {
    fun onQueryTextChange(newText: String)
}
