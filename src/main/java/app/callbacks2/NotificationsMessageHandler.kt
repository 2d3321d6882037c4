/*
 * Declines every message, so the owning Handler's handleMessage processes it.
 */
package app.callbacks2

import android.os.Handler
import android.os.Message

class NotificationsMessageHandler : Handler.Callback {
  public override fun handleMessage(message: Message): Boolean {
    return false
  }
}
