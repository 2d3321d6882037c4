/*
 * Reacts to crop state changes from the view model by either closing the crop screen with a result
 * or starting the crop. SUCCESS returns RESULT_OK and FAILED returns RESULT_CANCELED, and both
 * finish with the shared-element transition. LOADING asks the attached crop fragment to crop and
 * save.
 */
package app.callbacks2

import android.app.Activity
import com.soltator.activities.CropPhotoActivity
import app.viewmodels2.CropPhotoViewModel

class CropStateHandler(val activity: CropPhotoActivity) :
    (CropPhotoViewModel.CropPhotoState) -> Unit {

    override fun invoke(cropPhotoState: CropPhotoViewModel.CropPhotoState) {
        activity.apply {
            when (cropPhotoState) {
                CropPhotoViewModel.CropPhotoState.SUCCESS -> {
                    setResult(Activity.RESULT_OK)
                    supportFinishAfterTransition()
                }
                CropPhotoViewModel.CropPhotoState.FAILED -> {
                    setResult(Activity.RESULT_CANCELED)
                    supportFinishAfterTransition()
                }
                CropPhotoViewModel.CropPhotoState.LOADING -> {
                    // Nothing happens when no fragment has been stored yet or it is not attached,
                    // so a LOADING that arrives before the fragment is added is dropped.
                    cropFragment?.let { fragment ->
                        if (fragment.isAdded) {
                            // Blocks the crop view, shows the loader and crops to the output URI.
                            fragment.cropAndSaveImage()
                        }
                    }
                }
            }
        }
    }
}
