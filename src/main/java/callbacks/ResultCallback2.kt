/*
 * Signals success or failure of an operation without passing any result or error.
 */
package callbacks

interface ResultCallback2 {
  fun onSuccess()

  fun onError()
}
