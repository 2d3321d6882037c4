package app.dispatch

import com.soltator.databasemanager.vivinomodels.TopList
import explore.TopListsLoader

/**
 * Hands a worker's result to its screen on the UI thread: kind 18 gives the shuffled top lists to
 * their callback; every other kind is the DispatchRunnable2 step of the same number.
 */
class UiRunnable(private val kind: Int, private val target: Any?, private val value: Any?) : Runnable {

    override fun run() {
        when (kind) {
            18 -> {
                @Suppress("UNCHECKED_CAST")
                (target as TopListsLoader.Callback).onTopListsLoaded(value as List<TopList>)
            }
            else -> DispatchRunnable2(kind, target, value).run()
        }
    }
}
