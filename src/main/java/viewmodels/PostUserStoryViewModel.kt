package viewmodels

import android.text.InputFilter
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.squareup.picasso.RequestCreator

/** State of the screen that posts a photo story with a short review. */
class PostUserStoryViewModel : ViewModel() {

    enum class BlurState { CLEARED, BLURRED }

    /** What the screen asks of the blurred backdrop; each action leaves it in a [BlurState]. */
    object BlurAction {
        val BlurryViewDelete = BlurState.CLEARED
        val BlurryViewAdd = BlurState.BLURRED
    }

    val stateLiveData = MutableLiveData<Int>()
    val flagLiveData = MutableLiveData<Boolean>()
    val alphaLiveData = MutableLiveData<Float>()
    val imageLiveData = MutableLiveData<RequestCreator?>()
    val actionBarVisible = MutableLiveData<Boolean>()
    val sheetVisibility = MutableLiveData<Int>()
    val reviewText = MutableLiveData<String?>()
    val blurState = MutableLiveData<BlurState>()

    /** Caps the review field at maxLength characters, keeping its other input filters. */
    fun applyLengthFilter(editText: EditText, maxLength: Int) {
        val others = editText.filters.filterNot { it is InputFilter.LengthFilter }
        editText.filters = (others + InputFilter.LengthFilter(maxLength)).toTypedArray()
    }
}
