/*
 * Declares callbacks for a selection that carries two nullable strings, or for clearing it.
 */
package app.callbacks5

interface SelectionCallbacks {
    fun onSelected(primary: String?, display: String?)
    fun onCleared()
}
