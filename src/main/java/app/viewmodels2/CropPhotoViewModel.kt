package app.viewmodels2

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the crop screen. The screen posts what the user asked for (crop, or finish with or
 * without a result); [progressVisible] turns those requests into the state the screen acts on:
 * LOADING runs the crop, SUCCESS and FAILED close the screen with that result.
 */
class CropPhotoViewModel : ViewModel() {
    enum class CropPhotoState { LOADING, SUCCESS, FAILED }

    enum class Action { CropAndSaveImage, FinishTransitionWithResultCancel }

    enum class FinishAction { FinishTransitionWithResultOk, FinishTransitionWithResultCancel }

    /** The uCrop request to show; set once the image to crop is known. */
    val cropRequest = MutableLiveData<CropOptionsBundle>()

    val cropAction = MutableLiveData<Action>()

    val actionEvent = MutableLiveData<Action>()

    val finishEvent = MutableLiveData<FinishAction>()

    val progressVisible = MediatorLiveData<CropPhotoState>().apply {
        val onAction: (Action) -> Unit = { action ->
            value = when (action) {
                Action.CropAndSaveImage -> CropPhotoState.LOADING
                Action.FinishTransitionWithResultCancel -> CropPhotoState.FAILED
            }
        }
        addSource(cropAction, onAction)
        addSource(actionEvent, onAction)
        addSource(finishEvent) { finish ->
            value = when (finish) {
                FinishAction.FinishTransitionWithResultOk -> CropPhotoState.SUCCESS
                FinishAction.FinishTransitionWithResultCancel -> CropPhotoState.FAILED
            }
        }
    }
}
