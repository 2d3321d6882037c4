/*
 * Declares three parameterless hooks, onShow, onHide and onError, for implementers to fill in.
 */
package app.di2

interface Callbacks {
    fun onShow()

    fun onHide()

    fun onError()
}
