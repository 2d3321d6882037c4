package explore

import android.app.Activity
import com.soltator.databasemanager.vivinomodels.TopList

/** Loads the top lists a screen shows: fetched lists are saved, read back shuffled and handed to it. */
class TopListsLoader {

    /** Receives the lists on the UI thread of [this$0], the screen that shows them. */
    abstract class Callback(@JvmField val `this$0`: Activity) {
        abstract fun onTopListsLoaded(lists: List<TopList>)
    }
}
