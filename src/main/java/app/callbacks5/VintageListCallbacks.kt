/*
 * Declares list hooks for load progress, counting items, clearing the list and removing an item by
 * index.
 */
package app.callbacks5

interface VintageListCallbacks {
    fun onLoadStarted()
    fun onLoadFinished()
    fun getItemCount(): Int
    fun onClear()
    fun onItemRemoved(index: Int)
    fun setLoading(loading: Boolean)
}
