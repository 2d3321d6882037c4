/*
 * Declares a function that turns an ObservableBridge into a Stream2, plus a Type-based adapter
 * factory.
 */
package app.websocket

import androidx.activity.h0_2
import java.lang.reflect.Type
import belvaren.ObservableBridge

fun interface Connector <T, R> {
  public fun connect(observable: ObservableBridge<T>): Stream2<*>

  interface AdapterFactory {
    public fun createAdapter(type: Type): h0_2
  }
}
