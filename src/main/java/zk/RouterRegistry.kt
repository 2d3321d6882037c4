package zk

import android.webkit.WebView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The ad measurement sessions that receive device events such as volume changes. The app's ads
 * are stand-ins, so a session exists only where one is [add]ed.
 */
class RouterRegistry {
    private val routers = CopyOnWriteArrayList<Router>()

    /** The registered sessions. */
    fun a(): List<Router> = routers

    fun add(router: Router) {
        routers.add(router)
    }

    /** A session, [h] being the publisher that talks to the session's web view. */
    class Router(val h: Publisher)

    fun interface Publisher {
        /** The web view the measurement script runs in, null once it is gone. */
        fun f(): WebView?
    }

    companion object {
        @JvmField
        val c = RouterRegistry()
    }
}
