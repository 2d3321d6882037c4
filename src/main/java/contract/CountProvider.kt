/*
 * Contract for anything that can report how many items it holds.
 */
package contract

interface CountProvider {
    fun size(): Int
}
