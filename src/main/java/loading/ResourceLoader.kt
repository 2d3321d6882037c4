package loading

import com.soltator.helpers.Resource

/** Loads one resource from the network. */
interface ResourceLoader {
    interface Listener {
        /** The load succeeded with [result]. */
        fun onResult(result: Resource.Success<*>)
    }
}
