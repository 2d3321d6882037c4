package share

/**
 * Drives one share flow for its [callback]. Once [released], the posted steps (SwitchRunnable id 9
 * and the ui.tasks one, id 8) no longer reach the callback.
 */
class ShareController(@JvmField val callback: Callback) {
    interface Callback {
        fun onContinue(controller: ShareController)
        fun onUpdate(controller: ShareController)
    }

    @JvmField var released = false

    fun update() {
        if (!released) {
            callback.onUpdate(this)
        }
    }
}
