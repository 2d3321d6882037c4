package app.viewmodels2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Shared by a scrolling sheet and its host: true once the sheet has been dragged up to expand. */
class BottomSheetViewModel : ViewModel() {
    val expandedState = MutableLiveData<Boolean>()
}
