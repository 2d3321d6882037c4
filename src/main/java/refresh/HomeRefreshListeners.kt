package refresh

import java.util.concurrent.CopyOnWriteArrayList

/** Actions that reload the home screen's content when its data changed elsewhere in the app. */
object HomeRefreshListeners {
    @JvmField
    val listeners: MutableList<() -> Unit> = CopyOnWriteArrayList()
}
