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

    /** The bottom sheet's settled state (3 expanded, 4 collapsed, 5 hidden), as stateLiveData carries it. */
    val bottomSheetState get() = stateLiveData

    /** The toolbar background's alpha while the sheet is dragged, as alphaLiveData carries it. */
    val sheetSlideAlpha get() = alphaLiveData

    /** How many characters the review may still take. */
    val charactersLeft = MutableLiveData<Int>()

    fun updateCharacterCount(editText: EditText, maxLength: Int) {
        charactersLeft.postValue((maxLength - editText.length()).coerceAtLeast(0))
    }

    /** Caps the review field at maxLength characters, keeping its other input filters. */
    fun applyLengthFilter(editText: EditText, maxLength: Int) {
        val others = editText.filters.filterNot { it is InputFilter.LengthFilter }
        editText.filters = (others + InputFilter.LengthFilter(maxLength)).toTypedArray()
    }
}
