/*
 * Provides a log tag taken from SelneNiaViewModel's simple class name.
 */
package app.selnenia.ui

object SelneNiaConstants {
    val TAG = SelneNiaViewModel::class.java.simpleName
}
