/*
 * Declares one callback method that takes no arguments and returns nothing.
 */
package app.callbacks5

interface ActionListener {
    fun onAction()
}
