package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the rate prompt on a wine page; survives rotation. */
class WineRatingViewModel : ViewModel() {
    /** Stars picked in the prompt and not yet saved; null when none are picked. */
    val ratingState = MutableLiveData<Float?>()
}
