package zk

/** The device volume last pushed to ad measurement ([a], 0..1) and the sessions it goes to ([e]). */
open class ShareOptions {
    var a: Float = 0f
    var e: RouterRegistry? = null
}
