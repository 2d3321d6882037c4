/*
 * Declares one callback that carries a Long and two Strings, plus one argument-free alternative.
 */
package app.callbacks5

interface ResultCallbacks {
    fun onResult(imageId: Long, id1: String, id2: String)
    fun onNo()
}
