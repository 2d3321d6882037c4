package wineryviewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the change-winery screen: the winery names found for the last search. */
class ChangeWineryViewModel : ViewModel() {
    /** Null when the search failed; an empty list when nothing matched. */
    val searchResults = MutableLiveData<List<String>?>()

    /** What the screen's action button runs; the screen assigns it before the button is shown. */
    lateinit var action: Runnable
}
