package settings

import androidx.fragment.app.Fragment

/** A settings screen whose changes only apply after the app restarts. */
open class RestartFragment : Fragment() {
    /** Confirms a change; ViewTaskRunnable task 23 then restarts the app from [this$0]. */
    class RestartListener(@JvmField val `this$0`: RestartFragment)
}
